/*
 * Runs a fragment's lazyLoad the first time its lifecycle reaches resume.
 */
package cn.callerio.news.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Calls the fragment's lazyLoad() once, when the fragment is first resumed (shown). */
class FragmentLazyLoadProxy {

    interface IFragmentLazyLoad {
        fun lazyLoad()
    }

    private var loaded = false

    fun with(fragment: Fragment) {
        // The fragment must implement IFragmentLazyLoad, or the cast throws at its first resume.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !loaded) {
                // Set before the call, so later resumes never load again.
                loaded = true
                (fragment as IFragmentLazyLoad).lazyLoad()
            }
        })
    }
}
