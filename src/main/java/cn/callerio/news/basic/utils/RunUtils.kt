/*
 * Posts a task to the main thread after a delay, through one shared Handler on the main looper.
 */
package cn.callerio.news.basic.utils

import android.os.Handler
import android.os.Looper

object RunUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runByMainThreadDelayed(task: () -> Unit, delayMillis: Long) {
        main.postDelayed(task, delayMillis)
    }
}
