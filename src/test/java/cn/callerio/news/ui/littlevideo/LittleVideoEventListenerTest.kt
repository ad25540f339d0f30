/*
 * Sends player events straight into LittleVideoEventListener's shared state and checks which
 * callbacks a registered listener receives. setUp moves a lifecycle to CREATED, registers a
 * recording listener against it, makes item the current article and clears the last article.
 * tearDown moves the lifecycle to DESTROYED and clears the current article. Each test sends its
 * events in order, then compares the recorded calls and the item's fields.
 */
package cn.callerio.news.ui.littlevideo

import cn.callerio.news.model.LittleVideoBean
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.PlayerException
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.utils.event.Event
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.ref.SoftReference

@RunWith(RobolectricTestRunner::class)
class LittleVideoEventListenerTest {
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, so the test thread can set the lifecycle state
        // directly.
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * Records each callback as text, in the order the calls arrive.
     */
    private val calls = ArrayList<String>()
    private val item = LittleVideoBean().apply { id = "v1"; video_play_url = "http://127.0.0.1/v1.mp4" }

    @Before
    fun setUp() {
        owner.registry.currentState = Lifecycle.State.CREATED
        LittleVideoEventListener.addLittleVideoPlayerListener(owner.lifecycle, object : LittleVideoPlayerListener {
            override fun onStart(article: LittleVideoBean) { calls += "start ${article.id}" }
            override fun onResume(article: LittleVideoBean) { calls += "resume ${article.id}" }
            override fun onComplete(article: LittleVideoBean, forced: Boolean) { calls += "complete ${article.id} $forced" }
        })
        LittleVideoEventListener.currentArticleGlobal = item
        LittleVideoEventListener.lastArticleGlobal = null
    }

    @After
    fun tearDown() {
        owner.registry.currentState = Lifecycle.State.DESTROYED
        LittleVideoEventListener.currentArticleGlobal = null
    }

    @Test
    fun startThenResumeThenCompletion() {
        // The sequence is started, paused, started, completed. The second start is expected as a
        // resume, completion is reported with forced false, and lastArticleGlobal ends up null.
        LittleVideoEventListener.onEvent(Event(Player.STATE_STARTED))
        LittleVideoEventListener.onEvent(Event(Player.STATE_PAUSED))
        LittleVideoEventListener.onEvent(Event(Player.STATE_STARTED))
        LittleVideoEventListener.onEvent(Event(Player.STATE_COMPLETED))
        assertEquals(listOf("start v1", "resume v1", "complete v1 false"), calls)
        assertNull(LittleVideoEventListener.lastArticleGlobal)
    }

    @Test
    fun expiredUrlErrorReplaysWithoutCompletingOtherErrorsComplete() {
        var replays = 0
        val replay: () -> Unit = { replays++ }
        // The replays counter shows whether the listener ran the runnable stored here.
        LittleVideoEventListener.currentArticlePlayRunnableGlobal = SoftReference(replay)
        // With error code -499897 the listener is expected to run the replay once, empty the
        // item's URL and report no callback.
        LittleVideoEventListener.onEvent(StateError(PlayerException(-499897, "expired")))
        assertEquals(1, replays)
        assertEquals("", item.video_play_url)
        assertEquals(emptyList<String>(), calls)

        // The URL is restored so that the second error starts from the same item state as the
        // first.
        item.video_play_url = "http://127.0.0.1/v1.mp4"
        // With code -1 there is no further replay, and an unforced completion is reported instead.
        LittleVideoEventListener.onEvent(StateError(PlayerException(-1, "broken")))
        assertEquals(1, replays)
        assertEquals(listOf("complete v1 false"), calls)
    }

    @Test
    fun progressKeepsTheMaxima() {
        // Progress goes 6000 of 10000, then 2000 of 10000. currentProgress follows the latest
        // value, 2000, while the maxima stay at 60 percent and 6000.
        LittleVideoEventListener.onEvent(InfoProgressUpdate(6000, 10000))
        LittleVideoEventListener.onEvent(InfoProgressUpdate(2000, 10000))
        assertEquals(2000, item.currentProgress)
        assertEquals(60, item.maxProgressPercent)
        assertEquals(6000, item.maxProgressDuration)
    }
}
