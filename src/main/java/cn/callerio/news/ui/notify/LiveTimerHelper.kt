/*
 * Drives local notification pushes from a remotely fetched push config. A once-per-second timer
 * task counts ticks, refreshes the config at the configured minute intervals and polls for
 * foreground pushes. pushBackgroundMsgByEvent is event-driven: it checks the event list, a time
 * window and two cooldowns stored in preferences before fetching content. Both push paths post
 * each fetched item through pushNotify. notifyConfig and refreshConfigDisposable are shared
 * between the timer thread and the request callbacks, and every reader falls back to hard-coded
 * defaults until a config has arrived.
 */
package cn.callerio.news.ui.notify

import cn.callerio.news.MyApp
import cn.callerio.news.basic.application.BaseApplication
import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.extensions.getNotificationManager
import cn.callerio.news.extensions.isNotNullOrEmpty
import cn.callerio.news.extensions.toJson
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.model.NotifyConfig
import cn.callerio.news.model.NotifyInfo
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.network.model.youthSubscribe
import cn.callerio.news.service.point.BiPrivateCollect
import cn.callerio.news.third.mobpush.YouthPushManager
import cn.callerio.news.ui.notify.permanent.NotifyCreator
import cn.callerio.news.ui.notify.scene.SceneType
import cn.callerio.news.utils.AppUtil
import cn.callerio.news.utils.old.YouthDateUtils
import cn.callerio.news.utils.sputils.DebugSpUtils
import cn.callerio.news.utils.sputils.YouthSpUtils

import com.blankj.utilcode.util.b_2
import com.blankj.utilcode.util.p_2
import com.google.gson.JsonObject

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LiveTimerHelper {

    val TAG: String = LiveTimerHelper::class.java.simpleName
    /**
     * Set from the request's subscribe callback and cleared by both its success and error
     * callbacks. handleNotifyConfig treats null as meaning no request is outstanding.
     */
    var refreshConfigDisposable: Disposable? = null
    /**
     * Stays null until the first successful refresh, and a success replaces it whole. While it is
     * null, every reader uses its own default, such as a 5-minute foreground poll or the 06:00 to
     * 24:00 push window.
     */
    var notifyConfig: NotifyConfig? = null

    private var lastResidentUpdateCount = 0
    private var lastRefreshResidentConfigUpdateCount = 0
    private var lastUpdateAutoMakeMoneyWidgetInterval = 0
    private var lastUpdateHotArticleWidgetInterval = 0
    private var lastUpdateShakeGameWidgetInterval = 0
    /**
     * These two counters each advance only on ticks in their own branch of b_2.a(), so the
     * foreground and background poll periods are measured independently.
     */
    private var lastRequestForegroundInterval = 0
    private var lastRequestBackInterval = 0
    /**
     * Advances only on ticks where b_2.a() is true and foreground on_off is 1, so the push period
     * counts qualifying seconds rather than wall time.
     */
    private var lastPollPushForegroundInterval = 0
    private var hasInit = false


    /**
     * Created on first access. The first run comes after 1 s and later runs follow every second on
     * the Timer's own background thread, so the handlers below run off the main thread.
     */
    private val timer by lazy<java.util.Timer> {
        val timer = java.util.Timer()
        timer.schedule(object : java.util.TimerTask() {
            override fun run() {
                // Counts ticks since the timer started. handleResident runs only once this exceeds
                // PrivateConfigHolder.INSTANCE.minimize.
                totalTimes++

                if (totalTimes > PrivateConfigHolder.INSTANCE.minimize) {
                    handleResident()
                }
                // Within each tick, the config check runs before the foreground push check, so a
                // push on the same tick still reads the previous config.
                handleNotifyConfig()
                handleAppInForegroundNotify()
            }
        }, 1000, 1000)
        timer
    }

    private fun handleAppWidget() {
        if (p_2.f()) {
            lastUpdateHotArticleWidgetInterval++
        }

    }


    /**
     * Config poll times are in minutes and the counters are in seconds. A foreground poll_time of
     * 5 refreshes every 300 ticks. Until a config arrives, every tick with no request pending
     * requests one.
     */
    private fun handleNotifyConfig() {
        if (b_2.a()) {
            lastRequestForegroundInterval++
        } else {
            lastRequestBackInterval++
        }
        if (notifyConfig == null) {
            // The error callback also clears the disposable, so an endpoint that keeps failing is
            // retried about once a second until some request succeeds.
            if (refreshConfigDisposable == null) refreshConfig()
        } else {
            var foregroundRequestConfigTime = notifyConfig?.foreground?.poll_time ?: 5
            var backRequestConfigTime = notifyConfig?.backstage?.poll_time ?: 30


            // A zero or negative poll_time becomes 1 minute. This also keeps the modulo divisor at
            // least 60, never zero.
            foregroundRequestConfigTime = if (foregroundRequestConfigTime > 0) foregroundRequestConfigTime else 1
            backRequestConfigTime = if (backRequestConfigTime > 0) backRequestConfigTime else 1

            // 前台、后台分别按配置的分钟间隔请求远程配置
            if (b_2.a()) {
                // The counter is not reset when the config changes, so a new period applies from
                // the current count. For example, at count 350 a switch from 5 to 3 minutes
                // refreshes at 360.
                if (lastRequestForegroundInterval % (foregroundRequestConfigTime * 60) == 0) {
                    refreshConfig()
                }
            } else {
                if (lastRequestBackInterval % (backRequestConfigTime * 60) == 0) {
                    refreshConfig()
                }
            }
        }
    }

    private fun handleAppInForegroundNotify() {
        // 前台通知
        val foregroundNotifyOnOff =
            (notifyConfig?.foreground?.on_off ?: 0) == 1
        if (b_2.a() && foregroundNotifyOnOff) {
            val foregroundPushTime = notifyConfig?.foreground?.poll_push_time ?: 3
            // 轮询间隔小于1分钟默认为1分钟
            if (++lastPollPushForegroundInterval % ((if (foregroundPushTime <= 0) 1 else foregroundPushTime) * 60) == 0) {
                pushForegroundMsg()
            }
        }
    }


    private var totalTimes = 0


    fun init() {}


    private fun handleResident() {}


    private fun refreshConfig() {
        // The earlier request is disposed first, so at most one config request is outstanding. A
        // failed request only logs and keeps the previous config. A finished request clears the
        // reference, which marks that none is pending.
        refreshConfigDisposable?.dispose()
        youthSubscribe(
            ApiService.getInstance()
                .pushConfig(), {
                // This first callback receives the Disposable when the request starts, which is
                // how the outstanding request becomes visible to handleNotifyConfig.
                refreshConfigDisposable = it
            }, {
                refreshConfigDisposable = null
                notifyConfig = it.items
            }, {
                refreshConfigDisposable = null
                YouthLogger.e(TAG, it.message)
            })

    }


    fun pushBackgroundMsgByEvent(event: String) {
        val isPushOn = (notifyConfig?.backstage?.on_off ?: 0) == 1
        // These fallbacks apply when the config or a backstage field is missing: only SCREEN_ON
        // triggers, within a 06:00 to 24:00 window.
        val events = notifyConfig?.backstage?.event ?: arrayListOf("SCREEN_ON")
        val pushTime = notifyConfig?.backstage?.push_time ?: arrayOf("06:00", "24:00")
        //事件延迟
        val eventPushDelay = notifyConfig?.backstage?.event_delay ?: 2000L


        // Config values are in minutes and are converted to milliseconds here. The default of 120
        // gives 7,200,000 ms.
        val sameEventInterval =
            (notifyConfig?.backstage?.same_event_time ?: 120) * 60 * 1000L
        val diffEventInterval =
            (notifyConfig?.backstage?.diff_event_time ?: 60) * 60 * 1000L
        //相同事件最后推送时间
        val lasePushSameEventTime =
            YouthSpUtils.lasePushSameEventTime(event).value
        //不同事件上次推送时间
        val lasePushEventTime =
            YouthSpUtils.lasePushEventTime.value
        //是否包含推送事件
        val containsEvent = events.contains(event)
        //是否在当前时间段内
        val atTheCurrentTime =
            atTheCurrentTime(pushTime)
        // 相同事件间隔时间是否大于设置的间隔时间
        val greaterSameEventInterval = System.currentTimeMillis() > (lasePushSameEventTime + sameEventInterval)

        // 不同事件间隔时间是否大于设置的间隔时间
        val greaterDiffEventInterval = System.currentTimeMillis() > (lasePushEventTime + diffEventInterval)

        // Logs every gate's result on every call, whichever branch follows.
        val span = YouthSpanString()
        span.append("AppForeground: ${b_2.a()}").appendLine()
        span.append("pushOn:$isPushOn").appendLine()
        span.append("containsEvent:$containsEvent").appendLine()
        span.append("atTheCurrentTime:$atTheCurrentTime").appendLine()
        span.append("greaterSameEventInterval:$greaterSameEventInterval").appendLine()
        span.append("greaterDiffEventInterval:$greaterDiffEventInterval").appendLine()
        YouthLogger.d(TAG, span.toString())




        // With DEBUG_SWITCH on, the first failing gate is logged with its reason and the call
        // returns. With it off, the same gates are still enforced silently at the combined check
        // below. isPushOn is checked only there.
        if (DebugSpUtils.DEBUG_SWITCH.value) {
            if (!containsEvent) {
                YouthLogger.d(
                    TAG,
                    "不包含 $event 事件"
                )
                return
            }
            if (!atTheCurrentTime) {
                YouthLogger.d(
                    TAG,
                    "不在时间段" + toJson(pushTime)
                )
                return
            }

            if (!greaterSameEventInterval) {
                YouthLogger.d(
                    TAG,
                    "不满足相同事件间隔"
                )
                return
            }


            if (!greaterDiffEventInterval) {
                YouthLogger.d(
                    TAG,
                    "不满足不同事件间隔"
                )
                return
            }
        }

        // 应用在前台时不推送后台消息
        if (b_2.a()) {
            return
        }

        // All five conditions must hold, and b_2.a() must be false, before content is requested.
        if (isPushOn && containsEvent && atTheCurrentTime && greaterSameEventInterval && greaterDiffEventInterval) {
            // The configured delay is suspended inside a coroutine, so the caller is not blocked
            // while it waits.
            MainScope().launch {
                delay(eventPushDelay)
                // The background path requests content with "0" and the foreground path with "1".
                youthSubscribe(
                    ApiService.getInstance()
                        .getPushContent("0"), null, {
                        if (it.items.isNotNullOrEmpty()) {
                            for (notifyInfo in it.items.subList(
                                0,
                                if (it.items.size > 5) 4 else it.items.size
                            )) {
                                pushNotify(notifyInfo)
                                // 事件推送
                                YouthSpUtils.lasePushSameEventTime(event).value = System.currentTimeMillis()
                                YouthSpUtils.lasePushEventTime.value = System.currentTimeMillis()
                            }
                        }
                    })
            }
        }
    }


    /**
     * Foreground posts never write the cooldown timestamps, so they do not delay event-driven
     * background pushes.
     */
    private fun pushForegroundMsg() {

        // 不在前台时不推送
        if (b_2.a().not()) {
            return
        }
        youthSubscribe(
            ApiService.getInstance()
                .getPushContent("1"), null, {
                if (it.items.isNotNullOrEmpty()) {
                    for (notifyInfo in it.items.subList(
                        0,
                        if (it.items.size > 5) 4 else it.items.size
                    )) {
                        pushNotify(notifyInfo)
                    }
                }
            })
    }

    /**
     * 是否在当前时间段内
     * @param times Array<String> 时间段
     * @return Boolean 是否在当前时间段内
     */
    private fun atTheCurrentTime(times: Array<String>): Boolean {
        // Expects two "HH:mm" strings, start then end. Any missing element throws into the catch
        // and yields false, which blocks background pushes.
        try {
            // dropLastWhile removes trailing empty pieces. For example, "06:" splits to ["06"], so
            // startTime[1] throws and the method returns false.
            val startTime = times[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val startHour = CtHelper.parseInt(startTime[0])
            val startMinute = CtHelper.parseInt(startTime[1])
            val endTime = times[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endHour = CtHelper.parseInt(endTime[0])
            val endMinute = CtHelper.parseInt(endTime[1])
            return YouthDateUtils.atTheCurrentTime(startHour, startMinute, endHour, endMinute)
        } catch (e: Exception) {
        }
        return false
    }

    private var reducePushCount = 0
    internal fun pushNotify(notifyInfo: NotifyInfo) {
        reducePushCount++
        val throwable = kotlin.runCatching {

            // getAndAdd takes the current id and advances the shared counter. Each post therefore
            // gets a new id, and earlier notifications are not replaced.
            val notifyId = SceneType.SCENE_ORIGIN_ID.getAndAdd(1)
            val notificationManager =
                getNotificationManager(BaseApplication.getApplication())
            // If the manager is null nothing is posted, but the report and badge update below
            // still run.
            notificationManager?.notify(
                notifyId, NotifyCreator.createNotify(
                    notifyInfo, notifyId
                )
            )

            // The LocalPushPop event is reported only when notification permission is open, with a
            // count of 1 per posted item.
            if (AppUtil.isNotificationPermissionOpen(MyApp.getAppContext())) {
                BiPrivateCollect.reportEvent(
                    "LocalPushPop",
                    toJson(JsonObject().apply {
                        addProperty("num", "1")
                    })
                )
            }
            YouthPushManager.getInstance().notificationUpdateBadge()
        }.exceptionOrNull()
        // Exceptions are caught and logged, not rethrown. A failure on one item therefore does not
        // stop the caller's loop over the remaining items.
        throwable?.let {
            YouthLogger.e(TAG, throwable)
        }

    }

}
