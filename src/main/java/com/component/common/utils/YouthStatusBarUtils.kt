/*
 * Styles the status bar for a screen. The fragment overload forwards to the activity one and does
 * nothing when the fragment has no activity.
 */
package com.component.common.utils

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object YouthStatusBarUtils {
    /** Colours the status bar with [colorRes]; [darkFont] asks for dark icons, [fitsSystemWindows] keeps content below the bar. */
    @JvmStatic
    fun setStatusBar(activity: Activity, colorRes: Int, darkFont: Boolean, fitsSystemWindows: Boolean) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        val flags = window.decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; any other system UI flags already
        // present are kept.
        window.decorView.systemUiVisibility = if (darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        // Applied to the content root, not to the decor view.
        activity.findViewById<View>(android.R.id.content)?.fitsSystemWindows = fitsSystemWindows
    }

    @JvmStatic
    fun setStatusBar(fragment: Fragment, colorRes: Int, darkFont: Boolean, fitsSystemWindows: Boolean) {
        fragment.activity?.let { setStatusBar(it, colorRes, darkFont, fitsSystemWindows) }
    }
}
