package cn.callerio.news.ui.homearticle

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Base of the home tabs: keeps the host activity, registers the tab's events once, applies its
 * status bar and tells the tab when it becomes visible or hidden (resume/pause, show/hide).
 */
open class HomeBaseFragment : Fragment() {

    lateinit var mAct: FragmentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAct = requireActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRegisterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isHidden) initStatusBar()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onVisible()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onHidden() else onVisible()
    }

    open fun onVisible() {
    }

    open fun onHidden() {
    }

    open fun initStatusBar() {
    }

    open fun onRegisterEvent() {
    }

    open fun getFragmentName(): String = javaClass.simpleName

    open fun isHomeFragment(): Boolean = false
}
