package cn.callerio.news.basic.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    /** True when the host activity is gone or finishing. */
    val isActFinish: Boolean
        get() = activity?.isFinishing ?: true
}
