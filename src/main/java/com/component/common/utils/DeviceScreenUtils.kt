/*
 * Reads string and colour resources through the application context, so callers need no Context of
 * their own.
 */
package com.component.common.utils

import androidx.core.content.ContextCompat
import cn.callerio.news.MyApp

object DeviceScreenUtils {
    fun getStr(resId: Int, vararg args: Any): String = MyApp.getAppContext().getString(resId, *args)

    fun getResourcesColor(colorRes: Int): Int = ContextCompat.getColor(MyApp.getAppContext(), colorRes)
}
