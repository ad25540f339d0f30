package cn.callerio.news.basic.utils.immersionbar

import androidx.fragment.app.Fragment

object ImmersionBar {

    /** The system status bar height in px, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(fragment: Fragment): Int {
        val res = fragment.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
