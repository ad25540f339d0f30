package cn.callerio.news.model.event

/** Asks the host to switch to the recommended little videos. */
class LittleVideoRecommendEvent
