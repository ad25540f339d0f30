package cn.callerio.news.basic.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

fun Context.getCastActivityOrNull(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.getCastFragmentActivityOrNull(): FragmentActivity? = getCastActivityOrNull() as? FragmentActivity

/** The number in the string, or 0 when it is missing or not a number. */
fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0
