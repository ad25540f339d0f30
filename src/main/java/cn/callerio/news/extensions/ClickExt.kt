package cn.callerio.news.extensions

import android.os.SystemClock
import android.view.View

private const val CLICK_INTERVAL = 500L
private var lastSingleClick = 0L

/** A click listener that lets through one click per [CLICK_INTERVAL] ms of this view. */
fun View.setOnNotFastClickListener(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}

/** Runs [block] unless another single click ran less than [CLICK_INTERVAL] ms ago. */
inline fun singleClick(block: () -> Unit) {
    if (acceptSingleClick()) block()
}

fun acceptSingleClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - lastSingleClick < CLICK_INTERVAL) return false
    lastSingleClick = now
    return true
}
