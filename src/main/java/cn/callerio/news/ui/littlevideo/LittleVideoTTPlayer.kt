/*
 * Plays one page's video on a VideoView, covers it with an image until playback starts, and shows
 * a seek bar along the bottom. A PlaybackController, set from outside, is bound to this page's
 * view on start; because it can serve other pages too, most actions first check that it is bound
 * to this view. Events from the controller drive the cover and the seek bar, and the seek bar's
 * drags seek the player.
 */
package cn.callerio.news.ui.littlevideo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.view.isVisible
import cn.callerio.news.basic.imageload.ImageLoaderHelper
import cn.callerio.news.model.LittleVideoBean
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.source.MediaSource
import com.bytedance.playerkit.utils.event.Dispatcher

/** The player of one page: the video surface, the cover until playback starts and a seek bar. */
class LittleVideoTTPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Compared by identity in isBound and the event guard, so this exact instance marks the page
     * as the controller's current one.
     */
    private val videoView = VideoView(context)
    private val coverView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val progressBarLayer: ProgressBarLayer? = ProgressBarLayer(context)
    private var controller: PlaybackController? = null
    private var source: MediaSource? = null
    private var pausedByUser = false

    /**
     * The listener is registered on the controller, which may drive other views; events are
     * dropped unless this player's view is the bound one, so one page's progress never moves
     * another page's bar.
     */
    private val eventListener = Dispatcher.EventListener { event ->
        if (controller?.videoView() !== videoView) return@EventListener
        when (event.code()) {
            Player.STATE_STARTED -> coverView.isVisible = false
            Player.INFO_PROGRESS_UPDATE -> event.cast(InfoProgressUpdate::class.java)?.let {
                progressBarLayer?.update(it.currentPosition, it.duration)
            }
        }
    }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBarLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // A drag on a page the controller is not bound to does nothing.
        progressBarLayer?.onSeek = { controller?.takeIf { isBound() }?.player()?.seekTo(it) }
        // A tap pauses a playing, bound video and records it as the user's pause; any other state,
        // including a page not bound yet, starts playback here.
        setOnClickListener {
            if (controller?.player()?.isPlaying == true && isBound()) {
                pausedByUser = true
                controller?.pausePlayback()
            } else {
                start()
            }
        }
    }

    fun initData(article: LittleVideoBean?) {
        bindSource(article?.id, article?.video_play_url ?: "", article?.cover ?: "")
    }

    fun initData(videoUrl: String, coverUrl: String) {
        bindSource(null, videoUrl, coverUrl)
    }

    private fun bindSource(id: String?, url: String, cover: String) {
        // Rebinding the same URL returns early, so a recycled page showing the same item keeps its
        // source, cover state and progress.
        if (source != null && source?.url == url) return
        source = MediaSource.createUrlSource(id, url, cover)
        videoView.bindDataSource(source)
        coverView.isVisible = true
        ImageLoaderHelper.get().load(coverView, cover)
        // Resets the bar to zero for the new source until progress events arrive.
        progressBarLayer?.update(0, 0)
    }

    /**
     * Must come before start, which returns silently while no controller is set.
     */
    fun setController(controller: PlaybackController) {
        this.controller = controller
        controller.addPlaybackListener(eventListener)
    }

    fun start() {
        val playbackController = controller ?: return
        pausedByUser = false
        // Binding takes the controller over for this view, which is what isBound later checks.
        playbackController.bind(videoView)
        playbackController.startPlayback()
    }

    fun pauseVideo(showPaused: Boolean) {
        if (isBound()) controller?.pausePlayback()
    }

    fun forcePauseVideo() {
        pauseVideo(true)
    }

    /**
     * Restarts only a video that is bound, was not paused by a tap and is in the paused state, so
     * a user's pause survives leaving and returning to the activity.
     */
    fun onActivityResume() {
        if (isBound() && !pausedByUser && controller?.player()?.state == Player.STATE_PAUSED) start()
    }

    fun onActivityPause() {
        pauseVideo(false)
    }

    private fun isBound() = controller?.videoView() === videoView
}

/** The seek bar over the video; tells its listener while the user drags it. */
class ProgressBarLayer(context: Context) : SeekBar(context) {
    /**
     * Told true when a drag starts and false when it ends, so a caller can tell user seeks apart
     * from playback updates.
     */
    private var seekTouchListener: ((Boolean) -> Unit)? = null
    internal var onSeek: ((Long) -> Unit)? = null

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekTouchListener?.invoke(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks to the bar's progress, which is in the units update received, before
                // reporting the drag as ended.
                onSeek?.invoke(progress.toLong())
                seekTouchListener?.invoke(false)
            }
        })
    }

    fun setOnUserSeekTouchListener(listener: (isSeeking: Boolean) -> Unit) {
        seekTouchListener = listener
    }

    internal fun update(position: Long, duration: Long) {
        // Max is set before progress because SeekBar clamps progress to max; after a reset to
        // zero, setting position 5000 first would clamp it to 0 before max became 10000.
        max = duration.toInt()
        progress = position.toInt()
    }
}
