package cn.callerio.news.ui.littlevideo

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.databinding.LittleVideoViewpagerMediaItemBinding
import cn.callerio.news.databinding.LittleVideoViewpagerTtItemBinding
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.model.User
import cn.callerio.news.server.BackendServer
import cn.callerio.news.shownTexts
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.waitUntil
import com.bytedance.playerkit.player.event.InfoProgressUpdate
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(NewsTestRunner::class)
class LittleVideoTTFragmentTest {
    private val started = lazy { Robolectric.buildActivity(HomeActivity::class.java).setup() }
    private val controller by started
    private val activity by lazy {
        controller.get().apply {
            findViewById<ViewGroup>(R.id.home_tabs)!!.children.first { (it as TextView).text == "小视频" }.performClick()
        }
    }
    private val pager by lazy { activity.findViewById<ViewPager2>(R.id.little_video_view_pager)!! }

    private fun holder(i: Int) = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i) as LittleVideoTTViewHolder<*>?
    private fun page(i: Int) = holder(i)!!.dataBinding as LittleVideoViewpagerTtItemBinding
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun playing(id: String) = LittleVideoEventListener.currentArticleGlobal?.id == id &&
        TTPlayerUtil.getPlaybackController().player()?.isPlaying == true

    /** The first page once it plays, after the draw-feed ads that the feed asked for have come. */
    private fun firstPage(): LittleVideoViewpagerTtItemBinding {
        assertTrue(waitUntil(10_000) { holder(0) != null && playing("lv101") })
        idle(500)
        return page(0)
    }

    private fun serverItem(id: String): JsonObject {
        val url = URL(MyApp.getAppContext().getString(R.string.api_base_url) + "lv/list?page=1")
        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestProperty("uid", MyApp.getUser().userId)
        val json = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        return json["items"].asJsonArray.map { it.asJsonObject }.first { it["id"].asString == id }
    }

    /** Closes the screen, so that its pages follow the shared player no more in the next test. */
    @After
    fun close() {
        if (started.isInitialized() && !controller.get().isDestroyed) controller.pause().stop().destroy()
    }

    @Test
    fun feedPlaysLikesSharesShowsTheProductCardAdvancesAndRefreshes() {
        pager.adapter
        assertTrue(waitUntil { holder(0) != null && playing("lv101") })
        val first = page(0)
        assertEquals("@海边小屋", first.nickname.text.toString())
        assertEquals("清晨的海边，海浪一层层涌上沙滩", first.title.text.toString())
        assertEquals("128", first.likeText.text.toString())
        assertEquals("31人已转", first.shareCount.text.toString())

        // Product card: price with "¥", a ticking HH:MM:SS countdown, the swap to the large card and back.
        assertEquals("¥199.9", first.adPrice.text.toString())
        assertEquals("¥199.9", first.largeAdPrice.text.toString())
        val seconds = first.countdownSeconds.text.toString()
        assertTrue(listOf(first.countdownHour, first.countdownMinute, first.countdownSeconds).all { it.text.matches(Regex("\\d\\d")) })
        assertTrue(waitUntil(3000) { first.countdownSeconds.text.toString() != seconds })
        idle(2500 + 1300)
        assertTrue(first.largeAdInfoLayout.isVisible && !first.videoInfoLayout.isVisible)
        first.largeAdInfoClose.performClick()
        idle(1300)
        assertTrue(!first.largeAdInfoLayout.isVisible && first.videoInfoLayout.isVisible)

        // Like and unlike: the count and the icon's animation change, and the server counts it.
        first.likeGroup.performClick()
        assertEquals("129", first.likeText.text.toString())
        assertTrue(waitUntil { serverItem("lv101")["digg_num"].asInt == 129 })
        // Lottie stops on the last whole frame, where the colour is already the liked one.
        idle(1000)
        assertEquals(1F, first.likeIcon.progress, 0.1F)
        first.likeGroup.performClick()
        assertEquals("128", first.likeText.text.toString())
        assertTrue(waitUntil { serverItem("lv101")["is_thumbs_up"].asInt == 0 })
        idle(1000)
        assertEquals(0F, first.likeIcon.progress, 0F)

        // Share to WeChat friends through the stand-in: counted by the server, shown in "N人已转".
        first.shareWxFriends.performClick()
        assertTrue(waitUntil { first.shareCount.text.toString() == "32人已转" })
        assertEquals(32, serverItem("lv101")["share_num"].asInt)

        // Past 80% the share tip shows; at the end the pager moves on and the next video plays.
        for (i in 0 until 40) if (!first.littleShareTipsGroup.isVisible) idle(250)
        assertTrue(first.littleShareTipsText.text.isNotEmpty())
        for (i in 0 until 40) if (pager.currentItem == 0) idle(250)
        assertEquals(1, pager.currentItem)
        assertTrue(waitUntil { playing("lv102") })
        page(1).likeGroup.performClick()
        assertTrue(waitUntil { serverItem("lv102")["is_thumbs_up"].asInt == 1 })

        // A swipe to the draw-feed slot shows the ad stand-in's media.
        pager.setCurrentItem(3, false)
        assertTrue(waitUntil { holder(3) != null })
        val ad = holder(3)!!.dataBinding as LittleVideoViewpagerMediaItemBinding
        assertTrue(waitUntil { ad.drawFeedMaterialTitle.text.isNotEmpty() || ad.drawFeedTemplate.childCount > 0 })

        // Pull to refresh reloads the list and starts again at the first page.
        val before = LittleVideoEventListener.currentArticleGlobal
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LittleVideoTTFragment>().single()
        fragment.onOperate(3, null)
        assertTrue(waitUntil { pager.currentItem == 0 && playing("lv101") })
        assertNotSame(before, LittleVideoEventListener.currentArticleGlobal)
        // The reloaded list binds the icon from the server's is_thumbs_up.
        pager.setCurrentItem(1, false)
        assertTrue(waitUntil { holder(1) != null && page(1).likeIcon.progress > 0.9F })
    }

    @Test
    fun emptyUserChannelShowsTheEmptyView() {
        activity.window
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.home_container, LittleVideoTTFragment.newInstance(ChannelItem(-1, "我的"))).commitNow()
        assertTrue(waitUntil { "去看推荐" in shownTexts(activity.window.decorView) })
    }

    @Test
    fun withoutServerAndNetworkTheNoNetworkViewShows() {
        BackendServer.stopCurrent()
        try {
            val cm = MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(cm).setActiveNetworkInfo(null)
            // A first start: no saved user, and the registration fails.
            activity.window
            assertTrue(waitUntil { "网络不可用，点击重试" in shownTexts(activity.window.decorView) })
            // With a saved user the list request fails instead; a resume retries through the loading view.
            MyApp.saveUser(User("10001"))
            controller.pause().resume()
            assertTrue("网络不可用，点击重试" !in shownTexts(activity.window.decorView))
            assertTrue(waitUntil { "网络不可用，点击重试" in shownTexts(activity.window.decorView) })
        } finally {
            BackendServer.ensureStarted()
        }
    }

    @Test
    fun aLikeThatTheServerDoesNotTakeIsUndone() {
        val first = firstPage()
        val count = first.likeText.text.toString()
        BackendServer.stopCurrent()
        try {
            first.likeGroup.performClick()
            assertEquals("${count.toInt() + 1}", first.likeText.text.toString())
            assertTrue(waitUntil { first.likeText.text.toString() == count })
            idle(1000)
            assertEquals(0F, first.likeIcon.progress, 0F)
        } finally {
            BackendServer.ensureStarted()
        }
    }

    @Test
    fun aClosedFeedsPagesNoLongerFollowThePlayer() {
        firstPage()
        val article = LittleVideoEventListener.currentArticleGlobal!!
        assertTrue(waitUntil { article.videoDuration > 0 })
        controller.pause().stop().destroy()
        // The end of the video reaching the closed screen's page no longer moves its pager on.
        article.needShowShareTips = false
        LittleVideoEventListener.onEvent(InfoProgressUpdate(article.videoDuration, article.videoDuration))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun theFeedComesBackWhenItsActivityIsRecreated() {
        firstPage()
        controller.recreate()
        val again = controller.get().findViewById<ViewPager2>(R.id.little_video_view_pager)!!
        assertTrue(waitUntil { again.adapter!!.itemCount > 0 && playing("lv101") })
    }

    @Test
    fun aDetailThatComesAfterTheFeedClosedIsDropped() {
        firstPage()
        pager.setCurrentItem(1, false)
        idle(100)
        controller.pause().stop().destroy()
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            waitUntil(1000) { false }
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), errors)
    }
}
