/*
 * Converts dp to px, rounded: 16 at density 2.75 gives 44.
 */
package cn.callerio.news.basic.utils

import android.content.res.Resources

val Int.dp2px: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
