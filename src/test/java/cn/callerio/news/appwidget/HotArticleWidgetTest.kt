/*
 * Drives the hot-article home-screen widget against the backend. Placing it fills three rows, the
 * date, the lunar date and today's coins from the server. A broadcast fetches again, and a row
 * click goes through HomeActivity to the article page. A short article list and the pin and
 * throttled-refresh helpers are also covered.
 */
package cn.callerio.news.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.model.Article
import cn.callerio.news.model.User
import cn.callerio.news.server.BackendServer
import cn.callerio.news.third.zqgame.WebActivity
import cn.callerio.news.ui.appwidget.WidgetHelper
import cn.callerio.news.ui.appwidget.widget.HotArticleWidgetNewProvider
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.waitUntil
import com.google.gson.JsonArray
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(NewsTestRunner::class)
class HotArticleWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Returns the running server, so tests can add coins and edit its seed data.
     */
    private val server = BackendServer.ensureStarted()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    private fun placeWidget(): View {
        val id = widgets.createWidget(HotArticleWidgetNewProvider::class.java, R.layout.app_widget_hot_article_new)
        // The first row turns visible only once the provider has filled it, so waiting on it means
        // the data is in place.
        assertTrue(waitUntil { widgets.getViewFor(id).findViewById<View>(R.id.widget_hotart_l1)!!.visibility == View.VISIBLE })
        return widgets.getViewFor(id)
    }

    @Test
    fun placedWidgetShowsHotArticlesDateAndCoinsAndOpensAnArticle() {
        // A fresh uid each run keeps coins from other runs out of today's total.
        val uid = "widget-${System.nanoTime()}"
        MyApp.saveUser(User(uid))
        server.addCoins(uid, 150)
        val view = placeWidget()
        assertEquals("寒潮来袭 多地气温创入冬新低", text(view, R.id.widget_hotart_m1))
        assertEquals("新版医保目录明年起实施", text(view, R.id.widget_hotart_m2))
        assertEquals("冬季养生：这几种食物多吃点", text(view, R.id.widget_hotart_m3))
        val solar = Solar.fromDate(Date())
        val lunar = Lunar.fromDate(Date())
        // The expected dates come from the same calendar library, so the test holds on any day.
        assertEquals("${solar.month}.${solar.day}", text(view, R.id.widget_hot_article_day))
        assertEquals("${lunar.monthInChinese}月${lunar.dayInChinese}", text(view, R.id.widget_hot_article_lday))
        // Each entry of the day's list is followed by one space, the last one included.
        assertEquals(lunar.dayYi.joinToString("") { "$it " }, text(view, R.id.widget_hot_article_yi))
        assertEquals("今日已赚150金币", text(view, R.id.widget_hot_article_num))

        // The custom action fetches again: coins earned since show up.
        server.addCoins(uid, 100)
        app.sendBroadcast(Intent(HotArticleWidgetNewProvider.ACTION_UPDATE_HOT_ARTICLE))
        // 150 plus 100 more: the new total of 250 proves the provider fetched again rather than
        // reusing old data.
        assertTrue(waitUntil { text(view, R.id.widget_hot_article_num) == "今日已赚250金币" })

        // A row opens HomeActivity with its article, which opens the article's page.
        view.findViewById<View>(R.id.widget_hotart_l2)!!.performClick()
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)
        // HomeActivity is built from the captured intent, and on setup it starts WebActivity for
        // the article.
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // The second row maps to the seed article with id 102.
        assertTrue(page.getStringExtra(WebActivity.EXTRA_URL)!!.endsWith("/widget/article?id=102"))
        assertEquals("新版医保目录明年起实施", launch.getParcelableExtra<Article>("article")!!.title)
    }

    @Test
    fun fewerThanThreeArticlesLeaveTheOtherRowsHidden() {
        // The seed is changed in place; the finally block puts the full list back so later tests
        // see every article.
        val seed = server.seed.getAsJsonArray("hot_articles")
        val all = seed.deepCopy()
        // Only the fourth and fifth articles remain, so row 1 shows the fourth, row 2 the fifth,
        // and row 3 stays hidden.
        server.seed.add("hot_articles", JsonArray().apply { add(all[3]); add(all[4]) })
        try {
            val view = placeWidget()
            assertEquals("高铁新线开通 两地通行缩至一小时", text(view, R.id.widget_hotart_m1))
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.widget_hotart_l2)!!.visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.widget_hotart_l3)!!.visibility)
        } finally {
            server.seed.add("hot_articles", all)
        }
    }

    @Test
    fun addingPinsOnceAndRefreshIsThrottledToTenSeconds() {
        widgets.setRequestPinAppWidgetSupported(true)
        WidgetHelper.addNewHotArticleAppWidget()
        // The first add requests a pin with no toast; the second, with the widget already added,
        // shows a toast instead.
        assertTrue(WidgetHelper.isAddNewHotArticleAppWidget())
        assertNull(ShadowToast.getTextOfLatestToast())
        WidgetHelper.addNewHotArticleAppWidget()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("组件已添加！", ShadowToast.getTextOfLatestToast())

        fun refreshes() = shadowOf(app).broadcastIntents.count { it.action == HotArticleWidgetNewProvider.ACTION_UPDATE_HOT_ARTICLE }
        WidgetHelper.updateNewHotArticleWidget()
        WidgetHelper.updateNewHotArticleWidget()
        // Two calls in quick succession send only one broadcast.
        assertEquals(1, refreshes())
        // Just past ten seconds, so the next call broadcasts again.
        Thread.sleep(10_001)
        WidgetHelper.updateNewHotArticleWidget()
        assertEquals(2, refreshes())
    }
}
