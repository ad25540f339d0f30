package cn.callerio.news.service.nav

import android.content.Context
import cn.callerio.news.third.zqgame.WebActivity

/** Opens the app's pages. */
object NavHelper {
    /** Opens [url] in the app's web page. */
    fun toWeb(context: Context, url: String) = WebActivity.toWeb(context, url, false)
}
