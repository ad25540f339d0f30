package cn.callerio.news.ui.littlevideo

import cn.callerio.news.model.LittleVideoBean
import com.bytedance.playerkit.player.playback.PlaybackController

object TTPlayerUtil {
    private val controller by lazy { PlaybackController() }

    /** An item to show first when the feed is next loaded. */
    var littleVideoBean: LittleVideoBean? = null

    fun getPlaybackController(): PlaybackController = controller
}
