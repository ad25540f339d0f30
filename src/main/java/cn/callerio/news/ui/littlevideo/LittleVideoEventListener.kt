/*
 * Turns playback events from the player kit's Dispatcher into callbacks on registered
 * LittleVideoPlayerListener objects, and acts only while currentArticleGlobal is set.
 * lastArticleGlobal remembers the item that last received onStart or onResume. A later start of
 * that same item is reported as a resume. That item is also what gets completed and then cleared.
 * Listeners are called newest first, and each is removed automatically when the lifecycle it was
 * registered with is destroyed. forcePlayAdVideo and forceComplete let callers end the pending
 * item outside the event stream.
 */
package cn.callerio.news.ui.littlevideo

import android.text.TextUtils

import androidx.lifecycle.Lifecycle

import cn.callerio.news.basic.ext.addDestroyObserver
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.model.LittleVideoBean

import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event

import java.lang.ref.SoftReference
import java.util.ArrayList

object LittleVideoEventListener : Dispatcher.EventListener {

    private const val TAG = "LittleVideoEventListener"

    /**
     * Set by callers; onEvent drops every event while it is null.
     */
    var currentArticleGlobal: LittleVideoBean? = null
    /**
     * Item that last got onStart or onResume; reset to null once a completion has been sent, so
     * the same item is not completed twice.
     */
    var lastArticleGlobal: LittleVideoBean? = null

    /**
     * 软引用，防止内存泄漏
     */
    var currentArticlePlayRunnableGlobal: SoftReference<() -> Unit>? = null

    private val littleVideoPlayerListenerList: ArrayList<LittleVideoPlayerListener> = ArrayList()

    /**
     * The ArrayList accepts duplicates, and removal drops only the first match. With a null
     * lifecycle nothing here ever removes the listener, because removal is private and triggered
     * only by the destroy observer.
     */
    fun addLittleVideoPlayerListener(
        lifecycle: Lifecycle?,
        listener: LittleVideoPlayerListener
    ) {
        littleVideoPlayerListenerList.add(listener)
        if (lifecycle != null) {
            lifecycle.addDestroyObserver {
                removeLittleVideoPlayerListener(listener)
            }
        }
    }

    private fun removeLittleVideoPlayerListener(listener: LittleVideoPlayerListener) {
        littleVideoPlayerListenerList.remove(listener)
    }

    fun forcePlayAdVideo(item: LittleVideoBean) {
        // asReversed walks the list from the newest registration to the oldest.
        littleVideoPlayerListenerList.asReversed().forEach {
            it.onAdShow(item)
        }
        // Completes the previous item with the true flag, then forgets it.
        lastArticleGlobal?.let {
            littleVideoPlayerListenerList.asReversed().forEach { listener ->
                listener.onComplete(it, true)
            }
        }
        lastArticleGlobal = null
    }

    /**
     * Does nothing for a null item or when its id differs from lastArticleGlobal's.
     */
    fun forceComplete(currentItem: LittleVideoBean?) {
        currentItem?.run {
            if (lastArticleGlobal?.id == id) {
                lastArticleGlobal?.let {
                    littleVideoPlayerListenerList.asReversed().forEach { listener ->
                        listener.onComplete(it, true)
                    }
                }
                lastArticleGlobal = null
            }
        }
    }

    override fun onEvent(event: Event) {
        val currentArticle = currentArticleGlobal ?: return
        when (event.code()) {
            // These codes complete currentArticle itself with the false flag, not
            // lastArticleGlobal.
            2008, 2006 -> {
                littleVideoPlayerListenerList.asReversed().forEach {
                    it.onComplete(currentArticle, false)
                }
                lastArticleGlobal = null
            }

            2004 -> {
                // Duration falls back to 0 when the controller has no player.
                val currentPlayer = TTPlayerUtil.getPlaybackController().player()
                currentArticle.videoDuration = currentPlayer?.duration ?: 0L
                // Example: codes 2004, 2005, 2004 for item A yield onStart, onPause, onResume,
                // because 2005 leaves lastArticleGlobal pointing at A.
                if (lastArticleGlobal?.id == currentArticle.id) {
                    littleVideoPlayerListenerList.asReversed().forEach {
                        it.onResume(currentArticle)
                    }
                } else {
                    littleVideoPlayerListenerList.asReversed().forEach {
                        it.onStart(currentArticle)
                    }
                }
                lastArticleGlobal = currentArticle
            }
            2005 -> {
                littleVideoPlayerListenerList.asReversed().forEach {
                    it.onPause(currentArticle)
                }
            }
            // Completes the previous item with the true flag, whatever currentArticle is.
            2003 -> {
                lastArticleGlobal?.let {
                    littleVideoPlayerListenerList.asReversed().forEach { listener ->
                        listener.onComplete(it, true)
                    }
                }
                lastArticleGlobal = null
            }
            2009 -> {
                YouthLogger.d(TAG, "State.ERROR try replay ${currentArticle.title}")
                // Retry path: for a StateError with code -499897 and a non-empty URL, the URL is
                // blanked and the saved play runnable rerun, with no listener callback. A second
                // such error then finds the URL empty and falls through to the false-flag
                // completion, so the retry happens at most once per URL.
                if (event is StateError &&
                    !TextUtils.isEmpty(currentArticle.video_play_url)
                ) {
                    YouthLogger.d(TAG, "State.ERROR try replay event.e.code ${event.e.code}")
                    if (event.e.code == -499897) {
                        currentArticle.video_play_url = ""
                        currentArticlePlayRunnableGlobal?.get()?.invoke()
                        return
                    }
                }
                lastArticleGlobal = null
                littleVideoPlayerListenerList.asReversed().forEach {
                    it.onComplete(currentArticle, false)
                }
                return
            }
            3012 -> {
                // Missing update gives position 0 and duration 1, avoiding a zero divisor.
                // Example: position 4500 of 30000 gives percent 15 by integer division.
                val update = event.cast(InfoProgressUpdate::class.java)
                val currentPosition = update?.currentPosition ?: 0L
                val duration = update?.duration ?: 1L
                val percent = currentPosition * 100 / duration
                currentArticle.currentProgress = currentPosition
                // Both maxima only grow, so seeking backwards does not lower them.
                currentArticle.maxProgressPercent =
                    currentArticle.maxProgressPercent.coerceAtLeast(percent)
                currentArticle.maxProgressDuration =
                    currentArticle.maxProgressDuration.coerceAtLeast(currentPosition)
                littleVideoPlayerListenerList.asReversed().forEach {
                    it.onProgressUpdate(currentArticle)
                }
            }
            else -> {
                YouthLogger.d(TAG, "接收到未处理状态: ${event.code()}")
            }
        }
    }
}
