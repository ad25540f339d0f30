package cn.callerio.news.ui.splash.helper

import cn.callerio.news.network.api.ApiService

class OssSetting {
    var video_cdn: String? = null
    var video_bucket: String? = null
    var accessKeyId: String? = null
    var secretKeyId: String? = null
}

class NewsContentConfig {
    var guide_popup_time: Int = 0
}

/** The app's remote configuration. */
class AppConfig {
    var is_clean_version: Boolean = false
    var oss_setting: OssSetting? = null
    var news_content_config: NewsContentConfig? = null
}

/** Holds the configuration the server sent; defaults until it has arrived. */
object AppConfigHelper {
    private var config = AppConfig()

    val isCleanVersion: Boolean
        get() = config.is_clean_version

    @JvmStatic
    fun getConfig(): AppConfig = config

    @JvmStatic
    fun getNewsContentConfig(): NewsContentConfig = config.news_content_config ?: NewsContentConfig()

    /** Fetches the configuration from the server. */
    @JvmStatic
    fun load() {
        ApiService.getInstance().appConfig().subscribe({ it.items?.let { items -> config = items } }, {})
    }
}
