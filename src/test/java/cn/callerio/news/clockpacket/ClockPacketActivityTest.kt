/*
 * Runs ClockPacketActivity against the backend with the server's clock pinned through
 * ClockPacketRoutes.clock. Each test saves a fresh user, resets the app-wide click throttle, fixes
 * the time of day and launches the page. It then clicks through the slot machine, tasks and
 * dialogs, checking texts against what the routes record. The real clock is restored after every
 * test.
 */
package cn.callerio.news.clockpacket

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.config.AppCons
import cn.callerio.news.model.User
import cn.callerio.news.model.clockpacket.SearchTask
import cn.callerio.news.server.BackendServer
import cn.callerio.news.server.ClockPacketRoutes
import cn.callerio.news.service.webview.WebViewAdFragment
import cn.callerio.news.service.webview.WebViewX5AdFragment
import cn.callerio.news.shownTexts
import cn.callerio.news.ui.clockpacket.ClockPacketActivity
import cn.callerio.news.ui.clockpacket.adapter.ClockPacketSearchTaskAdapter
import cn.callerio.news.ui.clockpacket.dialog.ClockPacketActivityRuleDialog
import cn.callerio.news.ui.clockpacket.dialog.ClockPacketUserPacketHisDialog
import cn.callerio.news.ui.clockpacket.dialog.ClockSlotMachineDialog
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.taskcenter.helper.TaskCenterHelper
import cn.callerio.news.view.TaskProgressView
import cn.callerio.news.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@RunWith(NewsTestRunner::class)
class ClockPacketActivityTest {
    /**
     * A unique uid per instance keeps grab records and tasks from other tests or runs out.
     */
    private val uid = "cp" + System.nanoTime()

    @Before
    fun setUp() {
        MyApp.saveUser(User(uid))
        // singleClick lets one click through per 500 ms app-wide; start each test afresh.
        Class.forName("cn.callerio.news.extensions.ClickExtKt").getDeclaredField("lastSingleClick")
            .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    @After
    fun tearDown() {
        // Restores the real clock so a pinned time never leaks into the next test.
        ClockPacketRoutes.clock = Clock.systemDefaultZone()
    }

    private fun at(hour: Int, minute: Int) {
        val zone = ZoneId.systemDefault()
        // Pins the server clock to today at the given local time, e.g. at(12, 10) is 12:10 today.
        ClockPacketRoutes.clock = Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(zone).toInstant(), zone)
    }

    private fun launch(): ClockPacketActivity {
        val activity = Robolectric.buildActivity(ClockPacketActivity::class.java).setup().get()
        // Waits until the current-slot label has text and the bottom task layout is on screen.
        waitUntil { activity.text(R.id.currentTimeText).isNotEmpty() && activity.findViewById<View>(R.id.bottomTaskLayout)!!.isShown }
        return activity
    }

    private fun ClockPacketActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Reads the five slot labels in this fixed order, for comparison with one expected list.
     */
    private fun labels(a: ClockPacketActivity) = listOf(R.id.fake1TimeText, R.id.lastTimeText, R.id.currentTimeText, R.id.nextTimeText, R.id.fake2TimeText).map { a.text(it) }

    private fun click(view: View) {
        // 600 ms of looper time clears the 500 ms click window before the click, and 100 ms
        // afterwards lets posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // performClick returns false when no click listener ran, so this also checks that the view
        // handles clicks.
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun activeSlotGrabPaysRecordedRewardThenShowsNextSlot() {
        at(12, 10)
        // A grab by another user gives the marquee a known entry; its nickname and reward build
        // the expected text.
        val other = ClockPacketRoutes.grab("other$uid", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "3")
        val activity = launch()
        val marquee = activity.findViewById<android.view.ViewGroup>(R.id.marqueeView)!!
        assertTrue(waitUntil { marquee.isShown })
        assertEquals("${other["nickname"]}刚刚抢了${other["reward_num"]}元红包", (marquee.getChildAt(0) as TextView).text.toString())
        // At 12:10 the 12:00 slot is current; earlier slots read as finished and later ones as
        // upcoming.
        assertEquals(listOf("07:00抢完", "09:00抢完", "12:00红包", "15:00开抢", "18:00开抢"), labels(activity))
        assertEquals("本时段红包总价值", activity.text(R.id.clockPacketRewardTitle))
        assertEquals("10000元", activity.text(R.id.clockPacketRewardDesc))
        // The hand icon is on screen while the slot can still be grabbed and gone after the grab.
        assertTrue(activity.findViewById<View>(R.id.clockPacketLoginPacketHandIcon)!!.isShown)

        click(activity.findViewById(R.id.clockPlayImage)!!)
        val dialog = ShadowDialog.getLatestDialog() as ClockSlotMachineDialog
        click(dialog.findViewById(R.id.slotSpin)!!)
        waitUntil { dialog.text(R.id.slotResult).isNotEmpty() }
        // The grab is read back from the server, so the expected amount matches whatever was
        // recorded.
        val recorded = ClockPacketRoutes.receiveList(1, 10, uid, "", "").single()
        assertEquals("恭喜抢到${recorded["reward_num"]}元", dialog.text(R.id.slotResult))

        dialog.dismiss()
        // Closing the dialog refreshes the page; with this slot grabbed, it points to the next
        // start, 15:00.
        waitUntil { activity.text(R.id.clockPacketRewardTitle) == "下个红包开抢时间" }
        assertEquals("15:00", activity.text(R.id.clockPacketRewardDesc))
        assertTrue(!activity.findViewById<View>(R.id.clockPacketLoginPacketHandIcon)!!.isShown)
    }

    @Test
    fun tasksShowAndOpenPagesByTypeAndShuffleOneGroup() {
        at(12, 10)
        val activity = launch()
        assertEquals("看点赚钱", activity.text(R.id.kkzTaskTitle))
        assertEquals("最高+300", activity.text(R.id.kkzTaskSubTitle))
        assertEquals("当作任务中，您有 4 篇看点待阅读", activity.text(R.id.kkzTaskDesc))
        assertEquals(0, activity.findViewById<TaskProgressView>(R.id.kkzTaskProgress)!!.progress)
        assertEquals("+10/次", activity.text(R.id.searchTaskSubTitle))

        val search = activity.findViewById<RecyclerView>(R.id.searchTaskRecycleView)!!
        val adapter = search.adapter as ClockPacketSearchTaskAdapter
        // Keeps each group's list before the change click.
        val before = adapter.data.map(SearchTask::list)
        click(search.getChildAt(0).findViewById<View>(R.id.changeLayout)!!)
        // After a change, the first group holds a new list with the same task ids, so only the
        // order differs; the second group's list is untouched.
        assertNotSame(before[0], adapter.data[0].list)
        assertEquals(before[0]!!.map { it.task_id }.toSet(), adapter.data[0].list!!.map { it.task_id }.toSet())
        assertSame(before[1], adapter.data[1].list)

        // Only the first four words are shown. The test picks the first one whose web_type isn't 6
        // and expects type 1 to open the plain web fragment and any other type the X5 one.
        val shown = adapter.data[0].list!!.take(4)
        val wordIndex = shown.indexOfFirst { it.web_type != 6 }
        click(search.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.searchWords)!!.getChildAt(wordIndex))
        val web = shadowOf(activity).nextStartedActivity
        val expected = if (shown[wordIndex].web_type == 1) WebViewAdFragment::class.java else WebViewX5AdFragment::class.java
        assertEquals(MoreActivity::class.java.name, web.component!!.className)
        assertEquals(expected.name, web.getStringExtra("fragment"))
        // Both fragments are hosted in MoreActivity, with the url passed in the args bundle.
        assertEquals(shown[wordIndex].url, web.getBundleExtra("args")!!.getString("url"))

        val reading = activity.findViewById<RecyclerView>(R.id.kkzTaskRecycleView)!!
        // The second reading row opens its page in the plain web fragment.
        click(reading.getChildAt(1))
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewAdFragment::class.java.name, read.getStringExtra("fragment"))
        assertTrue(read.getBundleExtra("args")!!.getString("url")!!.endsWith("clock_packet/page?t=k2"))

        click(activity.findViewById(R.id.kkzTaskBtn)!!)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The reading button hands over to HomeActivity with ctype 5 and closes this page.
        assertEquals(5, home.getIntExtra("ctype", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rulesAndHistoryDialogsShowServerData() {
        at(12, 10)
        val activity = launch()
        // The grab is made after launch, directly on the routes, so the history dialog must fetch
        // it when it opens.
        ClockPacketRoutes.grab(uid, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "3")
        click(activity.findViewById(R.id.clockPacketStrategyIcon)!!)
        val rules = ShadowDialog.getLatestDialog() as ClockPacketActivityRuleDialog
        assertTrue(rules.text(R.id.ruleDesc).startsWith("1. 每天8个时段开抢红包"))
        rules.dismiss()

        click(activity.findViewById(R.id.clockPacketHistoryIv)!!)
        val history = ShadowDialog.getLatestDialog() as ClockPacketUserPacketHisDialog
        val grab = ClockPacketRoutes.receiveList(1, 10, uid, "", "").single()
        waitUntil { history.findViewById<android.view.ViewGroup>(R.id.historyList)!!.childCount > 0 }
        // Each history row reads the time, then the amount.
        assertEquals(listOf("${grab["time"]} 抢到${grab["reward_num"]}元红包"), shownTexts(history.findViewById(R.id.historyList)!!))
    }

    @Test
    fun noCurrentOrCompletedSlotOffersNoGrabAndShowsTheNextStart() {
        // At 13:30, between the 12:00 and 15:00 slots, no slot is open, and the expected labels
        // are the set the page shows in that case.
        at(13, 30)
        val between = launch()
        assertEquals(listOf("20:00抢完", "22:00抢完", "00:00红包", "07:00开抢", "09:00开抢"), labels(between))
        assertEquals("下个红包开抢时间", between.text(R.id.clockPacketRewardTitle))
        assertEquals("15:00", between.text(R.id.clockPacketRewardDesc))
        click(between.findViewById(R.id.clockPlayImage)!!)
        // A play click then opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())

        at(12, 10)
        // Second case: a slot is current, but this user has already grabbed it.
        ClockPacketRoutes.grab(uid, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), "3")
        val done = launch()
        assertEquals("下个红包开抢时间", done.text(R.id.clockPacketRewardTitle))
        assertEquals("15:00", done.text(R.id.clockPacketRewardDesc))
        click(done.findViewById(R.id.clockPlayImage)!!)
        assertEquals(null, ShadowDialog.getLatestDialog())
        // Instead of a dialog, the user gets a toast naming the next start.
        assertEquals("15:00 再来抢哟~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun secondGrabInTheSameSlotIsRefused() {
        at(12, 10)
        val activity = launch()
        click(activity.findViewById(R.id.clockPlayImage)!!)
        val first = ShadowDialog.getLatestDialog() as ClockSlotMachineDialog
        click(first.findViewById(R.id.slotSpin)!!)
        waitUntil { first.text(R.id.slotResult).isNotEmpty() }

        click(activity.findViewById(R.id.clockPlayImage)!!)
        val second = ShadowDialog.getLatestDialog() as ClockSlotMachineDialog
        assertNotSame(first, second)
        // Each play click builds a new dialog, and the second spin is refused by the server.
        click(second.findViewById(R.id.slotSpin)!!)
        waitUntil { second.text(R.id.slotResult).isNotEmpty() }
        assertEquals("本时段红包已抢过，下个时段再来吧", second.text(R.id.slotResult))
        // The server kept only one grab for this slot.
        assertEquals(1, ClockPacketRoutes.receiveList(1, 10, uid, "", "").size)
    }

    @Test
    fun newcomerTaskCountdownCompletesTheTask() {
        var fetched = false
        // Loads the newcomer tasks first, so the task object can be held and its status watched.
        TaskCenterHelper.httpGetNewTaskList({ fetched = true }, {})
        waitUntil { fetched }
        val task = TaskCenterHelper.findNewcomerTask("clock_packet_read")!!
        val intent = Intent(MyApp.getAppContext(), ClockPacketActivity::class.java)
            .putExtra(AppCons.WEBVIEW_FROM_TASK, "task_center")
            .putExtra(AppCons.TASK_ACTION, "clock_packet_read")
            .putExtra(AppCons.TASK_READ_PROGRESS_TIME, "3")
        // The task extras make the page start a 3-second countdown for clock_packet_read.
        val activity = Robolectric.buildActivity(ClockPacketActivity::class.java, intent).setup().get()
        assertEquals("3s", activity.text(R.id.countDownView))
        // Advances the looper three seconds so the countdown reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(waitUntil { task.status == 2 })
        // Once completed, the task is no longer found among the newcomer tasks.
        assertEquals(null, TaskCenterHelper.findNewcomerTask("clock_packet_read"))
    }

    @Test
    fun serverDownShowsTheErrorView() {
        // Stopping the server makes the page's request fail; finally starts it again for other
        // tests.
        BackendServer.stopCurrent()
        try {
            val activity = Robolectric.buildActivity(ClockPacketActivity::class.java).setup().get()
            val status = activity.findViewById<View>(R.id.multipleStatusView)!!
            // The error text must be the only text shown in the status view.
            assertTrue(waitUntil { shownTexts(status) == listOf("加载失败，点击重试") })
        } finally {
            BackendServer.ensureStarted()
        }
    }

    @Test
    fun resumesKeepOneCountdownWhichStopsWithThePage() {
        // The server's zone puts the next slot 50 s after now, inside the page's one-minute countdown.
        val now = Instant.now()
        val zone = ZoneId.systemDefault()
        val local = LocalTime.ofInstant(now, zone).toSecondOfDay()
        val slots = BackendServer.ensureStarted().seed.getAsJsonObject("clock_packet").getAsJsonArray("slots")
        // Seconds to shift the server zone so that the nearest slot starts 50 s after the server's
        // now. floorMod wraps into 0 to 86399 and minOf picks the closest slot. For example, local
        // 11:00:00 (39600) and a 12:00 slot (43200) give 43200 - 50 - 39600 = 3550, so the server
        // reads 11:59:10.
        val ahead = slots.minOf { Math.floorMod(LocalTime.parse(it.asString).toSecondOfDay() - 50 - local, 86400) }
        // The instant stays real; only the zone offset grows, so the server's wall clock reads
        // that many seconds ahead.
        ClockPacketRoutes.clock = Clock.fixed(now, ZoneOffset.ofTotalSeconds(zone.rules.getOffset(now).totalSeconds + ahead))
        val controller = Robolectric.buildActivity(ClockPacketActivity::class.java).setup()
        val activity = controller.get()
        // config is set once the page has loaded its data.
        assertTrue(waitUntil { activity.config != null })
        repeat(2) {
            val config = activity.config
            // Every resume fetches again, replacing config with a new object; it is done twice to
            // repeat the resume.
            controller.pause().resume()
            assertTrue(waitUntil { activity.config !== config })
        }
        val desc = activity.findViewById<TextView>(R.id.clockPacketRewardDesc)!!
        desc.text = ""
        // Clearing the text and then seeing 00: again shows that a countdown is still writing to
        // it.
        assertTrue(waitUntil { desc.text.startsWith("00:") })

        controller.pause().stop().destroy()
        desc.text = ""
        // After destroy nothing writes the text within 2.5 s, so no countdown outlived the page.
        assertFalse(waitUntil(2500) { desc.text.isNotEmpty() })
    }
}
