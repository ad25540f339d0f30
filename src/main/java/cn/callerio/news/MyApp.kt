/*
 * Application subclass: super.onCreate stores the instance before AppConfigHelper.load and then
 * DJXHolder.init run. The companion reaches the app context through that stored instance and keeps
 * the user id in the private preferences file "user" under key "uid"; getUser wraps null when none
 * was saved.
 */
package cn.callerio.news

import android.content.Context
import cn.callerio.news.basic.application.BaseApplication
import cn.callerio.news.model.User
import cn.callerio.news.ui.drama.utils.DJXHolder
import cn.callerio.news.ui.splash.helper.AppConfigHelper

class MyApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppConfigHelper.load()
        DJXHolder.init(this)
    }

    companion object {
        private const val USER_PREFS = "user"

        @JvmStatic
        fun getAppContext(): Context = getApplication()

        /** The user of this device: the id the server gave at registration, kept in preferences. */
        @JvmStatic
        fun getUser(): User = User(
            getAppContext().getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getString("uid", null)
        )

        @JvmStatic
        fun saveUser(user: User) {
            getAppContext().getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
                .putString("uid", user.userId).apply()
        }
    }
}
