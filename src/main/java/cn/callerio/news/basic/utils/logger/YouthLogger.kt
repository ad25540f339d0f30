/*
 * Thin wrappers over android.util.Log; a null message is logged as empty, and the Throwable
 * variant also logs its stack trace.
 */
package cn.callerio.news.basic.utils.logger

import android.util.Log

object YouthLogger {
    @JvmStatic
    fun d(tag: String, msg: String) { Log.d(tag, msg) }

    @JvmStatic
    fun v(tag: String, msg: String) { Log.v(tag, msg) }

    @JvmStatic
    fun e(tag: String, msg: String?) { Log.e(tag, msg ?: "") }

    @JvmStatic
    fun e(tag: String, t: Throwable) { Log.e(tag, t.message, t) }
}
