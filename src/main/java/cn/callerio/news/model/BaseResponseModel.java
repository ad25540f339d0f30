package cn.callerio.news.model;

/** The server's envelope around every result. */
public class BaseResponseModel<T> {
    public boolean success;
    public int code;
    public String message;
    public T items;
    public int score;
}
