/*
 * Draws the hot-article home-screen widget: solar and lunar dates, the lunar "yi" list, up to
 * three article titles, a coin count and a sign-in button, each tap opening HomeActivity. Articles
 * and coins come from ApiService.widgetNewHotArticles and are held in instance fields.
 * updateWidget renders from these fields and, while they are still null, calls requestHotArticle.
 * Its success callback stores the data and calls updateWidget again. A refresh starts from the
 * system's onUpdate or from the ACTION_UPDATE_HOT_ARTICLE broadcast handled in onReceive.
 */
package cn.callerio.news.ui.appwidget.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import cn.callerio.news.R
import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.model.Article
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.network.model.youthSubscribe
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.notify.scene.SceneType
import com.lunar.calendar.LunarDate
import com.lunar.calendar.SolarDate
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.util.Date

class HotArticleWidgetNewProvider : AppWidgetProvider() {

    companion object {
        const val ACTION_UPDATE_HOT_ARTICLE = "com.lehuoapp.mm.UPDATE_HOT_ARTICLE"
    }

    /**
     * One RemoteViews is built once and reused for every widget id, so all placed instances show
     * the same content.
     */
    private var remoteView: RemoteViews? = null
    private var hotArticles: List<Article>? = null
    /**
     * Stays 0 until a successful response arrives.
     */
    private var coinNumber: Int = 0

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidget(context)
    }

    private fun requestHotArticle(context: Context) {
        ApiService.getInstance()
                .widgetNewHotArticles()
                .youthSubscribe(success = {
                    hotArticles = it.items.list
                    coinNumber = it.items.total_score
                    if (hotArticles != null) {
                        // An empty list is still stored here; updateWidget then neither draws it
                        // nor fetches again, because the list is no longer null.
                        updateWidget(context)
                    }
                })
    }

    private fun updateWidget(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val appWidgetIds = manager.getAppWidgetIds(ComponentName(context, HotArticleWidgetNewProvider::class.java))
        // With no placed widgets the loop does not run, so nothing is drawn and no fetch starts.
        for (appWidgetId in appWidgetIds) {
            if (!hotArticles.isNullOrEmpty()) {
                if (remoteView == null) {
                    remoteView = RemoteViews(context.packageName, R.layout.app_widget_hot_article_new)
                }
                remoteView?.apply {
                    // All three rows are hidden first, because the reused view keeps earlier
                    // state. Example: after a list of 3 articles, a list of 2 shows rows 1 and 2
                    // and leaves row 3 hidden.
                    setViewVisibility(R.id.widget_hotart_l1, View.GONE)
                    setViewVisibility(R.id.widget_hotart_l2, View.GONE)
                    setViewVisibility(R.id.widget_hotart_l3, View.GONE)
                    //万年历
                    val gregorianCalendar = SolarDate.from(Date())
                    val lunarCalendar = LunarDate.from(Date())
                    var yi = ""
                    // Each lunar "yi" entry is followed by a space, so the text keeps a trailing
                    // space.
                    for (y in lunarCalendar.yi) {
                        yi += "$y "
                    }
                    setTextViewText(R.id.widget_hot_article_day, "${gregorianCalendar.month}.${gregorianCalendar.day}")
                    setTextViewText(R.id.widget_hot_article_lday, "${lunarCalendar.lunarMonth}月${lunarCalendar.lunarDay}")
                    setTextViewText(R.id.widget_hot_article_yi, yi)
                    //热点文章
                    hotArticles?.forEachIndexed { index, feedsItem ->
                        when (index) {
                            // Only indexes 0 to 2 map to a row; any further articles are ignored.
                            0 -> {
                                setTextViewText(R.id.widget_hotart_m1, feedsItem.title)
                                setViewVisibility(R.id.widget_hotart_l1, View.VISIBLE)
                                setOnClickPendingIntent(R.id.widget_hotart_l1, openArticlePendingIntent(context, feedsItem))
                            }
                            1 -> {
                                setTextViewText(R.id.widget_hotart_m2, feedsItem.title)
                                setViewVisibility(R.id.widget_hotart_l2, View.VISIBLE)
                                setOnClickPendingIntent(R.id.widget_hotart_l2, openArticlePendingIntent(context, feedsItem))
                            }
                            2 -> {
                                setTextViewText(R.id.widget_hotart_m3, feedsItem.title)
                                setViewVisibility(R.id.widget_hotart_l3, View.VISIBLE)
                                setOnClickPendingIntent(R.id.widget_hotart_l3, openArticlePendingIntent(context, feedsItem))
                            }
                        }
                    }
                    if (coinNumber.isNotNull()) {
                        setTextViewText(R.id.widget_hot_article_num, "今日已赚${coinNumber}金币")
                    }
                    //签到入口
                    setOnClickPendingIntent(R.id.widget_hot_article_sign, openSignPendingIntent(context))
                }
                // Pushes the whole view to this widget id, replacing what the host showed before.
                manager.updateAppWidget(appWidgetId, remoteView)
            }
            // This check sits inside the loop, so with two placed widgets and no data, two fetches
            // start.
            if (hotArticles == null) {
                requestHotArticle(context = context)
            }
        }

    }

    private fun openSignPendingIntent(context: Context): PendingIntent {
        val intent = Intent().apply {
            setClass(context, HomeActivity::class.java)
            putExtra("tabPosition", 3)
        }
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // A fresh request code keeps this PendingIntent from being matched to one created earlier
        // for an equal Intent.
        val requestCode = SceneType.SCENE_ORIGIN_ID.addAndGet(1)
        // The same arguments are handed to the analytics SDK's push tracking before and after the
        // PendingIntent is created.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flag)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flag)
        return pendingIntent
    }

    private fun openArticlePendingIntent(context: Context, article: Article): PendingIntent {
        val intent = Intent().apply {
            setClass(context, HomeActivity::class.java)
            putExtra("scene_type", SceneType.WIDGET_OPEN_ARTICLE)
            putExtra("article", article)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Intent matching ignores extras, so with one shared request code FLAG_UPDATE_CURRENT
        // would merge the three rows' intents. Every row would then open the last article written;
        // the counter gives each row its own code.
        val requestCode = SceneType.SCENE_ORIGIN_ID.addAndGet(1)
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flag)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flag)
        return pendingIntent
    }


    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs when the first instance is placed and reports it to the server; both the success and
     * failure callbacks are empty.
     */
    override fun onEnabled(context: Context) {
        ApiService.getInstance()
                .addHotArticleWidget()
                .youthSubscribe(success = {
                }, fail = {
                })
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The fetch runs on every such broadcast, even when data is already held. super.onReceive
        // still dispatches the standard widget actions afterwards.
        if (HotArticleWidgetNewProvider.ACTION_UPDATE_HOT_ARTICLE == intent.action) {
            requestHotArticle(context)
        }
        super.onReceive(context, intent)
    }

}
