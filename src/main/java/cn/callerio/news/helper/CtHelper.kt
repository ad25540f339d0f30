package cn.callerio.news.helper

object CtHelper {
    /** The number in [s], or 0 when it is empty or not a number. */
    @JvmStatic
    fun parseLong(s: String?): Long = s?.trim()?.toLongOrNull() ?: 0L
}
