package cn.callerio.news.window

import android.view.View
import android.view.ViewGroup

/** The app's floating views (tagged "youth_window") over its pages. */
class YouthWindowManager private constructor() {

    /** Shows again every floating view in the window of [view]. */
    fun restoreAllWindowView(view: View) {
        restore(view.rootView)
    }

    private fun restore(view: View) {
        if (view.tag == WINDOW_TAG) view.visibility = View.VISIBLE
        if (view is ViewGroup) for (i in 0 until view.childCount) restore(view.getChildAt(i))
    }

    companion object {
        const val WINDOW_TAG = "youth_window"
        private val windowManager by lazy { YouthWindowManager() }

        @JvmStatic
        fun getInstance() = windowManager
    }
}
