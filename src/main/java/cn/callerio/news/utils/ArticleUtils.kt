package cn.callerio.news.utils

object ArticleUtils {
    private const val AUTO_REFRESH_INTERVAL = 30 * 60 * 1000L

    /** True when the list was last refreshed long enough ago to refresh it again by itself. */
    fun isReadyReferensh(lastRefreshMs: Long): Boolean =
        System.currentTimeMillis() - lastRefreshMs >= AUTO_REFRESH_INTERVAL
}
