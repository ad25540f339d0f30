/*
 * Turns a Lifecycle's events into calls of plain blocks. addObserverExt wraps the given blocks in
 * a LifecycleEventObserverExt and registers it, and onStateChanged sends each event to its own
 * block. Any block left out defaults to doing nothing, so callers name only the events they need.
 */
package cn.callerio.news.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** A lifecycle observer built from one optional block per event. */
class LifecycleEventObserverExt(
    private val onCreate: () -> Unit = {},
    private val onStart: () -> Unit = {},
    private val onResume: () -> Unit = {},
    private val onPause: () -> Unit = {},
    private val onStop: () -> Unit = {},
    private val onDestroy: () -> Unit = {}
) : LifecycleEventObserver {
    // source is not passed on, so a block cannot tell which owner fired the event.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }
}

fun Lifecycle.addObserverExt(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDestroy: () -> Unit = {}
) = addObserver(LifecycleEventObserverExt(onCreate, onStart, onResume, onPause, onStop, onDestroy))
