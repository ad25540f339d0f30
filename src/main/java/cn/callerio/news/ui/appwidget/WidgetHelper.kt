/*
 * Asks the launcher to pin the hot-article widget, or asks a placed one to refresh. Pinning is
 * skipped with a toast when any instance of HotArticleWidgetNewProvider already exists, and is
 * only requested on Android O and later. Refreshes are throttled through the shared
 * lastUpdateWidgetTime field. They are sent as an ACTION_UPDATE_HOT_ARTICLE broadcast, which the
 * provider's onReceive turns into a new article fetch.
 */
package cn.callerio.news.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import cn.callerio.news.MyApp
import cn.callerio.news.basic.application.BaseApplication
import cn.callerio.news.basic.utils.YouthToastUtils
import cn.callerio.news.ui.appwidget.widget.HotArticleWidgetNewProvider
import cn.callerio.news.ui.homearticle.HomeActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

object WidgetHelper {

    fun isAddNewHotArticleAppWidget(): Boolean {
        val context: Context = BaseApplication.getApplication()
        // Returns the ids of every placed instance of this provider; an empty array means none is
        // on a home screen.
        val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, HotArticleWidgetNewProvider::class.java))
        return appWidgetIds != null && appWidgetIds.isNotEmpty()
    }

    fun addNewHotArticleAppWidget() {
        if (isAddNewHotArticleAppWidget()) {
            YouthToastUtils.showToast("组件已添加！")
            return
        }
        // Any exception from building or sending the pin request is only printed, so the caller
        // gets no signal of failure.
        try {
            val mContext: Context = BaseApplication.getApplication()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val componentName = ComponentName(mContext, HotArticleWidgetNewProvider::class.java)
                val intent = Intent(mContext, HomeActivity::class.java)
                val mAppWidgetManager = AppWidgetManager.getInstance(mContext)
                PushAutoTrackHelper.hookIntentGetActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val successCallback = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                PushAutoTrackHelper.hookPendingIntentGetActivity(successCallback, mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Opens the launcher's pin dialog with no extras; successCallback opens
                // HomeActivity once the user places the widget.
                mAppWidgetManager.requestPinAppWidget(componentName, null, successCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Timestamp of the last accepted refresh, shared by all callers; it starts at 0, so the first
     * call always passes the throttle.
     */
    private var lastUpdateWidgetTime: Long = 0

    fun updateNewHotArticleWidget() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the last refresh at 100000 ms, a call at 108000 returns early, while one
        // at 110001 goes through.
        if (currentTimeMillis - lastUpdateWidgetTime <= 10000) {
            //每10秒刷新一次
            return
        }
        // The time is stored before the widget check, so a call made while no widget is placed
        // still starts a new window.
        lastUpdateWidgetTime = currentTimeMillis
        if (isAddNewHotArticleAppWidget()) {
            val updateIntent = Intent(HotArticleWidgetNewProvider.ACTION_UPDATE_HOT_ARTICLE)
            // 0x01000000: deliver to receivers of background apps as well
            updateIntent.addFlags(0x01000000)
            MyApp.getAppContext().sendBroadcast(updateIntent)
        }
    }

}
