package cn.callerio.news.model;

/** The signed-in user: userId, also read as uid. */
public class User {
    public String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return userId;
    }
}
