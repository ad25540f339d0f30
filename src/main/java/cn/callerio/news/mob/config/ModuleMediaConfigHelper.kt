package cn.callerio.news.mob.config

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.mob.cache.ModuleMediaCacheManager

/** The ad configuration of the app's screens. */
object ModuleMediaConfigHelper {
    private const val LITTLE_VIDEO_FEED_POSITION_ID = "little_video_draw_feed"

    /** Draw-feed positions to load ahead, by scene key, with how many ads each. */
    private val drawFlowPreload = mapOf("SmallVideoReward" to mapOf(LITTLE_VIDEO_FEED_POSITION_ID to 2))

    fun loadLittleVideoFeedInsertPositionId(): String? = LITTLE_VIDEO_FEED_POSITION_ID

    fun handleModuleDrawFlowPreloadList(key: String) {
        drawFlowPreload[key]?.forEach { (positionId, count) -> ModuleMediaCacheManager.requestDrawFeed(positionId, count) }
    }

    /** The app's own creative for an ad slot without an ad. */
    fun loadVideoMediaReserve(): VideoMediaReserve {
        val base = MyApp.getAppContext().getString(R.string.api_base_url)
        return VideoMediaReserve("看小视频领金币", "每天刷视频，金币领不停", "", "",
            base + "lv/media/reserve.mp4?duration=10", base + "lv/page/reserve")
    }
    /** Drama feed interstitial: first at this page, then every this many pages after it. */
    private const val DRAMA_RECOMMEND_START_INDEX = 3
    private const val DRAMA_RECOMMEND_INSERT_SIZE = 5
    private const val DRAMA_RECOMMEND_INTERSTITIAL_POSITION_ID = "drama_recommend_interstitial"

    fun loadDramaRecommendStartIndex(): Int = DRAMA_RECOMMEND_START_INDEX

    fun loadDramaRecommendInsertSize(): Int = DRAMA_RECOMMEND_INSERT_SIZE

    fun loadDramaRecommendInterstitialPositionId(): String? = DRAMA_RECOMMEND_INTERSTITIAL_POSITION_ID
}
