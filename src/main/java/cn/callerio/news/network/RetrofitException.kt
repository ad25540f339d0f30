package cn.callerio.news.network

import java.io.IOException

object RetrofitException {
    /** True when the call failed on the way to the server (no connection, timeout), not with an answer. */
    @JvmStatic
    fun isNetworkError(t: Throwable): Boolean = t is IOException
}
