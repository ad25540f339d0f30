/*
 * Resolves color resources through the application context, so callers need no context.
 */
package cn.callerio.news.utils

import androidx.core.content.ContextCompat
import cn.callerio.news.MyApp

object UiUtil {
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(MyApp.getAppContext(), colorRes)
}
