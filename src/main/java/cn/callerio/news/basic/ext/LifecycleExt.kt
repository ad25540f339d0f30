package cn.callerio.news.basic.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Runs [block] once when this lifecycle is destroyed. */
fun Lifecycle.addDestroyObserver(block: () -> Unit) {
    addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) block() })
}
