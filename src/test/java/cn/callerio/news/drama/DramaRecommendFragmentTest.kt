/*
 * Drives the home screen's drama feed under Robolectric and checks several behaviours: what the
 * first page's overlay shows, how tracked dialogs pause and resume playback, the favourite toast,
 * that the next-episode control and an episode's end both start the detail screen, and at which
 * pager positions an interstitial appears. openFeed must run first, because it builds the home
 * activity and stores it in home, which nextDetail reads. The pager and page helpers reach into
 * the player widget's view tree: its first child is a ViewPager2, whose first child is the
 * RecyclerView holding the pages. Time moves forward only when the main looper is idled.
 */
package cn.callerio.news.drama

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.basic.base.DialogManager
import cn.callerio.news.shownTexts
import cn.callerio.news.ui.drama.DramaDetailActivity
import cn.callerio.news.ui.drama.DramaRecommendFragment
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.waitUntil
import com.bytedance.sdk.djx.impl.DJXPlayFragment
import com.bytedance.sdk.djx.model.DJXDrama
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(NewsTestRunner::class)
class DramaRecommendFragmentTest {
    /**
     * Set by openFeed; nextDetail reads started activities from it, so openFeed has to run first.
     */
    private lateinit var home: HomeActivity

    /** Opens the app and waits until the drama feed plays its first page; returns the SDK widget. */
    private fun openFeed(): DJXPlayFragment {
        // setup takes the activity through create, start and resume, so the feed fragment and its
        // player widget exist once it returns.
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // single fails the test if there is no matching fragment or more than one.
        val drama = home.supportFragmentManager.fragments.filterIsInstance<DramaRecommendFragment>().single()
        val widget = drama.childFragmentManager.fragments.filterIsInstance<DJXPlayFragment>().single()
        // Each poll idles the main looper for 10 ms so that posted work runs. The feed counts as
        // ready only when the current page's view holder exists and the widget reports that it is
        // playing.
        assertTrue(waitUntil { idle(10); page(widget) != null && widget.isPlaying })
        return widget
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Assumes the widget's root view is a ViewGroup whose first child is the pager; any other
     * layout fails with a cast exception.
     */
    private fun pager(widget: DJXPlayFragment) = (widget.view as android.view.ViewGroup).getChildAt(0) as ViewPager2

    /**
     * Returns null while the holder for the current item is not laid out. ViewPager2 keeps its
     * pages in the RecyclerView at child 0.
     */
    private fun page(widget: DJXPlayFragment): View? =
        ((pager(widget).getChildAt(0)) as RecyclerView).findViewHolderForAdapterPosition(pager(widget).currentItem)?.itemView

    /** The next DramaDetailActivity the feed starts, once its drama has come from the server. */
    private fun nextDetail(): Intent? {
        // nextStartedActivity removes the intent it returns, so each call to nextDetail sees a
        // later start than the one before.
        var intent: Intent? = null
        waitUntil { intent = shadowOf(home).nextStartedActivity; intent != null }
        // The test fails unless the start targets DramaDetailActivity; a null intent after the
        // wait fails here too.
        assertEquals(DramaDetailActivity::class.java.name, intent?.component?.className)
        return intent
    }

    @Test
    fun feedShowsDramaOverlayFavouritesOpensDetailAndPausesForDialogs() {
        val widget = openFeed()
        val overlay = page(widget)!!
        val texts = shownTexts(overlay)
        // Each expected string must appear among the overlay's shown texts. The assertion message
        // names the missing string and the full list.
        listOf("逆袭人生", "被赶出家门的她，三年后带着秘密归来。", "已完结共60集", "第1集", "刷短剧领金币").forEach {
            assertTrue("$it in $texts", it in texts)
        }

        // a dialog while the video plays pauses it; closing the last dialog lets it go on
        val first = Dialog(home).also { DialogManager.track(it); it.show() }
        val second = Dialog(home).also { DialogManager.track(it); it.show() }
        idle(10)
        assertFalse(widget.isPlaying)
        first.dismiss()
        idle(10)
        assertFalse(widget.isPlaying)
        second.dismiss()
        idle(10)
        assertTrue(widget.isPlaying)

        idle(1000)
        overlay.findViewById<View>(R.id.favoriteBtn)!!.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "已加入追剧列表~" })

        overlay.findViewById<View>(R.id.nextIndexLayout)!!.performClick()
        val next = nextDetail()!!
        // The drama passed to the detail screen under the drama extra has id 101.
        assertEquals(101L, (next.getSerializableExtra("drama") as DJXDrama).id)
        // the detail plays the episode after the watched one
        val detail = Robolectric.buildActivity(DramaDetailActivity::class.java, next).setup().get()
        val detailWidget = detail.supportFragmentManager.fragments.filterIsInstance<DJXPlayFragment>().single()
        assertTrue(waitUntil { idle(10); page(detailWidget)?.let { "逆袭人生 第2集" in shownTexts(it) } == true })

        // the end of the episode opens the detail too
        idle(40_000)
        // The 40 s idle lets the episode reach its end. A toast is expected first, then another
        // detail start for the same drama, id 101.
        assertEquals("即将播放下一集", ShadowToast.getTextOfLatestToast())
        assertEquals(101L, (nextDetail()?.getSerializableExtra("drama") as DJXDrama).id)
    }

    @Test
    fun interstitialShowsAtStartIndexThenEveryInsertSizePages() {
        // The pager visits positions 1 to 9 in order without animation, and the test records where
        // an ad dialog is open.
        val widget = openFeed()
        val shownAt = mutableListOf<Int>()
        for (position in 1..9) {
            pager(widget).setCurrentItem(position, false)
            // With a condition that never holds, this call only waits out its 300 ms limit, which
            // gives an interstitial time to appear.
            waitUntil(300) { false }
            val ad = ShadowDialog.getLatestDialog()
            // getLatestDialog can return a dialog that was shown earlier, so isShowing is what
            // tells a fresh ad from one already closed.
            if (ad != null && ad.isShowing) {
                shownAt += position
                assertFalse(widget.isPlaying)
                closeButton(ad.window!!.decorView)!!.performClick()
                idle(10)
                assertTrue(widget.isPlaying)
            }
        }
        // Ads are expected at 3 and 8: the first at the start position, then one after a gap of
        // five pages.
        assertEquals(listOf(3, 8), shownAt)
    }

    /**
     * Searches the view tree depth first for a TextView whose text is 关闭 and returns the first
     * match, or null if there is none.
     */
    private fun closeButton(view: View): View? = when {
        view is android.widget.TextView && view.text == "关闭" -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeButton(view.getChildAt(it)) }
        else -> null
    }
}
