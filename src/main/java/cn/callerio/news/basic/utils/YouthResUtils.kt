/*
 * Resolves a color resource with the application context, so callers need no Context.
 */
package cn.callerio.news.basic.utils

import androidx.core.content.ContextCompat
import cn.callerio.news.MyApp

object YouthResUtils {
    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(MyApp.getAppContext(), colorRes)
}
