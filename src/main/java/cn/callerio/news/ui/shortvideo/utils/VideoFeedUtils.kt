package cn.callerio.news.ui.shortvideo.utils

object VideoFeedUtils {
    /** "12345" -> "1.2万"; a count under ten thousand stays as it is, a non-number gives "0". */
    fun formatCount(count: String?): String? {
        val n = count?.toLongOrNull() ?: return "0"
        if (n < 10000) return n.toString()
        return String.format("%.1f万", n / 1000 / 10.0).replace(".0万", "万")
    }
}
