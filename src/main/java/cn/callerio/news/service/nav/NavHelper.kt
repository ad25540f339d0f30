package cn.callerio.news.service.nav

import android.app.Activity
import cn.callerio.news.model.JumpItem
import android.content.Context
import cn.callerio.news.third.zqgame.WebActivity

/** Opens the app's pages. */
object NavHelper {
    /** Opens the page a product card jumps to. */
    fun nav(activity: Activity, jump: JumpItem?) {
        jump?.url?.let { WebActivity.toWeb(activity, it, false) }
    }
    /** Opens [url] in the app's web page. */
    fun toWeb(context: Context, url: String) = WebActivity.toWeb(context, url, false)
}
