package cn.callerio.news.model.taskcenter;

/** A task of the task center: its action key, title, reward and status (2 = done). */
public class TaskCenterItemInfo {
    public String action;
    public String title;
    public String score;
    public int status;
}
