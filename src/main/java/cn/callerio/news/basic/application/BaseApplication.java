/*
 * Publishes the running Application in a static field, which stays null until onCreate has run.
 */
package cn.callerio.news.basic.application;

import android.app.Application;

public class BaseApplication extends Application {
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
