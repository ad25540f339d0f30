package cn.callerio.news.mob.config

/** The ad configuration of the app's screens. */
object ModuleMediaConfigHelper {
    /** Drama feed interstitial: first at this page, then every this many pages after it. */
    private const val DRAMA_RECOMMEND_START_INDEX = 3
    private const val DRAMA_RECOMMEND_INSERT_SIZE = 5
    private const val DRAMA_RECOMMEND_INTERSTITIAL_POSITION_ID = "drama_recommend_interstitial"

    fun loadDramaRecommendStartIndex(): Int = DRAMA_RECOMMEND_START_INDEX

    fun loadDramaRecommendInsertSize(): Int = DRAMA_RECOMMEND_INSERT_SIZE

    fun loadDramaRecommendInterstitialPositionId(): String? = DRAMA_RECOMMEND_INTERSTITIAL_POSITION_ID
}
