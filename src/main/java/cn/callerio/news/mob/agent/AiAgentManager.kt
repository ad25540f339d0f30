/*
 * Opens the ad SDK's AI agent page from a navigation entry and decides, when that page closes,
 * whether to grant a lottery reward. handleStartAiAgentActivity parses the entry's JSON params and
 * picks a query and component id. It then resets the click and timing state, builds the manager
 * with its listener, optionally attaches a reward float view, and opens the page. The listener
 * callbacks share state on this object: page open stamps the start time, an ad click sets the
 * click flag, and page close checks both against trialTime before calling requestAiAgentReward.
 * Because this state is held in singleton fields, each new start overwrites the previous session's
 * values.
 */
package cn.callerio.news.mob.agent

import android.app.Activity
import cn.callerio.news.basic.application.BaseApplication
import cn.callerio.news.basic.event.RxStickyBus
import cn.callerio.news.basic.utils.YouthJsonUtils
import cn.callerio.news.basic.utils.YouthToastUtils
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.mob.agent.bean.AiAgentParams
import cn.callerio.news.model.event.HomeLotteryRewardEvent
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.network.model.youthSubscribe
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorAiAgentParam
import cn.callerio.news.utils.ToastUtils
import com.baidu.mobads.sdk.api.BaiduMobAIAgentConfig
import com.baidu.mobads.sdk.api.IMobAIAgentListener
import com.baidu.mobads.sdk.api.MobAIAgentManager

object AiAgentManager {

    private val classTarget = javaClass.simpleName
    /**
     * Set when a session starts; page close unregisters its lifecycle callbacks and then clears
     * it.
     */
    var rewardAiAgentFloatView: RewardAiAgentFloatView? = null
    private var mediaClicked = false
    private var pageStartTime = 0L
    /**
     * Seconds required on the page for a reward. It is set from completeCount only when agentInfo
     * is present, otherwise the earlier value remains. Page close sets it to -1, so a later close
     * with no new configured start grants nothing.
     */
    private var trialTime = 0


    fun handleStartAiAgentActivity(activity: Activity, navInfo: NavInfo) {
        val aiAgentParams = YouthJsonUtils.fromJson(navInfo.param, AiAgentParams::class.java)
        // Any fromType other than "1", including an empty one, counts as a lottery entry.
        val isFromLottery = navInfo.fromType != "1"
        val taId: String
        val configQuery =
            if (aiAgentParams?.agentInfo != null) {
                // queryList must not be empty, because random() throws on an empty list.
                val query = aiAgentParams.agentInfo!!.queryList.random()
                taId = aiAgentParams.agentInfo!!.tagId
                trialTime = aiAgentParams.completeCount
                query
            } else {
                taId = ""
                ""
            }
        // 未配置组件id时，组件id与Query一起使用默认值
        val agentQuery: String
        val agentTaId: String
        // A tagId that is configured but empty also discards the configured query, so both fall
        // back together.
        if (taId.isEmpty()) {
            agentQuery = "推荐一部好看的电影"
            agentTaId = "aie084f1119f0001"
        } else {
            agentQuery = configQuery
            agentTaId = taId
        }
        val agentConfigBuilder = BaiduMobAIAgentConfig.Builder()
            .setAppSid("YOUR_APP_SID") // app id
            .setComponentId("aie084f1119f") // 模块id, 请使用"aie084f1119f"
            .setTaId(agentTaId) // 模块下的对应组件id，即ta_id, 请使用“aie084f1119f0001”
            .setQuery(agentQuery) // 需要自动提交的Query
            .setTagId("1031") // 开发者渠道号
            .setSecurityKey("YOUR_SECURITY_KEY") // 安全校验secret
            .setAccessKey("YOUR_ACCESS_KEY") // 安全校验id

        // Reset before the manager is built, so a click or start time from an earlier session
        // cannot count toward this one.
        mediaClicked = false
        pageStartTime = 0L
        val mobAIAgentManager = createMobAIAgentManager(agentConfigBuilder.build(), isFromLottery, navInfo)
        SensorsUtils.track(SensorAiAgentParam("StartActivity"))
        // With no params, the default of 10 still creates the float view and passes it null
        // params. A browsePageTime of 0 or less skips the view.
        if ((aiAgentParams?.browsePageTime ?: 10) > 0) {
            // The reward action is copied onto the params before the view receives them.
            aiAgentParams?.rewardAction = navInfo.reward_action
            rewardAiAgentFloatView = RewardAiAgentFloatView(BaseApplication.application).apply {
                setAiAgentParams(aiAgentParams)
                BaseApplication.application.registerActivityLifecycleCallbacks(this)
            }
        }
        // 开启AI智能体页面
        mobAIAgentManager.startAIAgentActivity(activity)
    }


    private fun createMobAIAgentManager(
        agentConfig: BaiduMobAIAgentConfig, isFromLottery: Boolean, navInfo: NavInfo
    ): MobAIAgentManager {
        val mobAIAgentManager =
            MobAIAgentManager(AiAgentManagerInitListener(), agentConfig)
        // 接收AI智能体交互状态回调
        mobAIAgentManager.setAIAgentListener(object : IMobAIAgentListener {
            override fun onAgentPageOpen() {
                SensorsUtils.track(SensorAiAgentParam("PageOpen"))
                YouthLogger.e(classTarget, "百度AI智能体SDK页面打开")
                // Page close measures the elapsed time from this stamp.
                pageStartTime = System.currentTimeMillis()
            }

            override fun onAgentPageClose() {
                SensorsUtils.track(SensorAiAgentParam("PageClose"))
                YouthLogger.e(classTarget, "百度AI智能体SDK页面关闭")
                rewardAiAgentFloatView?.let { BaseApplication.application.unregisterActivityLifecycleCallbacks(it) }
                rewardAiAgentFloatView = null
                // Neither a toast nor a reward happens unless the entry is a lottery, has a reward
                // action and has a positive trialTime.
                if (isFromLottery && navInfo.reward_action.isNotEmpty() && trialTime > 0) {
                    val pageTime = System.currentTimeMillis() - pageStartTime
                    // Seconds are truncated and the bound is inclusive: with trialTime 15, 14999 ms
                    // gives 14 (no reward) and 15000 ms gives 15 (reward). A click is required as
                    // well.
                    if (mediaClicked && pageTime / 1_000 >= trialTime) {
                        // 奖励发放
                        requestAiAgentReward(navInfo, isFromLottery)
                    } else if (mediaClicked) {
                        YouthToastUtils.showToast("未达到浏览时间要求，无法发放奖励~")
                    } else {
                        YouthToastUtils.showToast("未按要求点击广告，无法发放奖励~")
                    }
                }
                trialTime = -1
            }

            override fun onAdExposed() {
                SensorsUtils.track(SensorAiAgentParam("MediaExposed"))
                YouthLogger.e(classTarget, "百度AI智能体SDK广告展示")
                // The hint appears only while a float view is attached.
                rewardAiAgentFloatView?.showClickRewardHint()
            }

            override fun onAdClick() {
                mediaClicked = true
                SensorsUtils.track(SensorAiAgentParam("MediaClick"))
                YouthLogger.e(classTarget, "百度AI智能体SDK广告点击")
                // The view's reward request is made alongside setting the flag that close checks.
                rewardAiAgentFloatView?.requestAdClickReward()
            }
        })
        return mobAIAgentManager
    }

    fun requestAiAgentReward(navInfo: NavInfo, isFromLottery: Boolean = false) {
        // The sticky event is posted before the API call, whatever its result. Success needs no
        // handling here, and failure only shows the error code.
        RxStickyBus.getInstance().post(HomeLotteryRewardEvent(navInfo, null))
        ApiService.getInstance().toGetRewardRotary(navInfo.reward_action)
            .youthSubscribe(success = {}, failed = {
                ToastUtils.showToast("奖励发放失败，请稍后再试！\nErrorCode=${it.errorCode}")
            })
    }


}
