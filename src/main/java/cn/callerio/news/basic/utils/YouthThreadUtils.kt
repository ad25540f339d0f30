package cn.callerio.news.basic.utils

import android.os.Handler
import android.os.Looper
import io.reactivex.schedulers.Schedulers

object YouthThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun executeByIo(task: () -> Unit) {
        Schedulers.io().scheduleDirect(task)
    }

    /** Runs [task] now when on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUiThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else main.post(task)
    }
}

fun runBackgroundThread(block: () -> Unit) = YouthThreadUtils.executeByIo(block)
