/*
 * Sends withdraw, login, ad show and ad click events to the SNAdSdk event manager. The show and
 * click extensions on the four media types all follow one path: they return early unless the app
 * config allows the X1 SDK, skip any media id already marked in the shared maps in SnAdSdkHelper,
 * turn the platform code into an SNEvent.AdPlatform, send the event when a slot config exists,
 * then mark the id. Because every extension reads and writes the same two maps, each media id is
 * reported at most once for show and once for click, whatever its media type.
 */
package cn.callerio.news.third

import cn.callerio.news.MyApp
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import com.sntech.ads.SNAdSdk
import com.sntech.ads.api.event.SNEvent
import com.youth.mob.media.type.listFlow.MobListFlowMedia
import com.youth.mob.media.type.mixed.MobMixedMedia
import com.youth.mob.media.type.view.drawFeed.MobDrawFeedMedia
import com.youth.mob.media.type.view.splash.MobSplashMedia

/**
 * The two maps below are keyed by media id and only ever set to true; nothing here clears them, so
 * a mark lasts as long as this object.
 */
object SnAdSdkHelper {

    // 提现金额
    fun onWithdraw(orderId: String, amount: Float) {
        // The withdrawal goes under the current user's id with the channel fixed to WECHAT;
        // orderId and amount pass through unchanged.
        SNAdSdk.getEventManager().onWithdraw(
            MyApp.getUser_2().getUserId(),
            amount,
            SNEvent.WithdrawChannel.WECHAT,
            orderId
        )
    }

    // 普通事件
    fun onUserEvent() {
        // Takes no arguments and always sends LOGIN.
        SNAdSdk.getEventManager().onUserEvent(SNEvent.UserEvent.LOGIN)
    }

    // 显示曝光
    val reportShowedMap = mutableMapOf<String, Boolean>()

    // 点击
    val reportClickedMap = mutableMapOf<String, Boolean>()


}

/**
 * 仅在允许使用 X1 SDK 时，每个广告的曝光和点击只上报一次
 */

fun MobMixedMedia.reportOnAdShow() {
    // The flag is checked before the map, so while it is off nothing is marked, and an ad shown
    // then can still be reported once the flag turns on.
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    // A missing key reads as null, not true, so the first call for a media id gets past this
    // check.
    if (SnAdSdkHelper.reportShowedMap[getMediaId()] == true) {
        return
    }

    val config = getMobSlotConfig()

    // With no slot config there is no slot id to send, so the event is skipped, yet the id is
    // still marked below and this ad's show is never sent later.
    if (config != null) {
        // The match is exact and case-sensitive: "CSJ" gives CSJ, while "csj" or any other code
        // falls to UNKNOWN and is still reported.
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        // Show events carry the eCPM from the media; click events carry only platform and slot id.
        SNAdSdk.getEventManager()
            .onAdShow(platform, config.getSlotId(), getECPM())
    }
    // Marked even when nothing was sent, so the next call for this id returns early.
    SnAdSdkHelper.reportShowedMap[getMediaId()] = true
}

/**
 * Same steps as the show report but uses the separate click map, so one media id can be reported
 * once as shown and once as clicked.
 */
fun MobMixedMedia.reportOnAdClick() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportClickedMap[getMediaId()] == true) {
        return
    }
    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdClick(platform, config.getSlotId())
    }
    SnAdSdkHelper.reportClickedMap[getMediaId()] = true
}


/**
 * Shares reportShowedMap with the other media types, so a media id marked by any of them is
 * skipped here too.
 */
fun MobListFlowMedia.reportOnAdShow() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportShowedMap[getMediaId()] == true) {
        return
    }

    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        // Sends platform, slot id and eCPM, as the mixed media version does.
        SNAdSdk.getEventManager()
            .onAdShow(platform, config.getSlotId(), getECPM())
    }
    SnAdSdkHelper.reportShowedMap[getMediaId()] = true
}

/**
 * Draw-feed show report, gated, deduplicated and marked the same way.
 */
fun MobDrawFeedMedia.reportOnAdShow() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportShowedMap[getMediaId()] == true) {
        return
    }

    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdShow(platform, config.getSlotId(), getECPM())
    }
    SnAdSdkHelper.reportShowedMap[getMediaId()] = true
}

/**
 * List-flow click report, using the shared click map.
 */
fun MobListFlowMedia.reportOnAdClick() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportClickedMap[getMediaId()] == true) {
        return
    }
    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdClick(platform, config.getSlotId())
    }
    SnAdSdkHelper.reportClickedMap[getMediaId()] = true
}

/**
 * Draw-feed click report; a null slot config still marks the id as clicked.
 */
fun MobDrawFeedMedia.reportOnAdClick() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportClickedMap[getMediaId()] == true) {
        return
    }
    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdClick(platform, config.getSlotId())
    }
    SnAdSdkHelper.reportClickedMap[getMediaId()] = true
}

/**
 * Splash show report, gated by the same X1 SDK flag and the shared show map.
 */
fun MobSplashMedia.reportOnAdShow() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportShowedMap[getMediaId()] == true) {
        return
    }

    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdShow(platform, config.getSlotId(), getECPM())
    }
    SnAdSdkHelper.reportShowedMap[getMediaId()] = true
}

/**
 * Splash click report; like every click report it sends no eCPM.
 */
fun MobSplashMedia.reportOnAdClick() {
    if (AppConfigHelper.getConfig().isCanUseX1Sdk().not()) {
        return
    }
    if (SnAdSdkHelper.reportClickedMap[getMediaId()] == true) {
        return
    }
    val config = getMobSlotConfig()

    if (config != null) {
        val platform = when (getPlatformName()) {
            "KS" -> {
                SNEvent.AdPlatform.KUAISHOU
            }

            "CSJ" -> {
                SNEvent.AdPlatform.CSJ
            }

            "BQT" -> {
                SNEvent.AdPlatform.BQT
            }

            "YLH" -> {
                SNEvent.AdPlatform.YLH
            }

            else -> SNEvent.AdPlatform.UNKNOWN
        }

        SNAdSdk.getEventManager()
            .onAdClick(platform, config.getSlotId())
    }
    // Marked after the send, so a repeated click on the same splash media id is ignored.
    SnAdSdkHelper.reportClickedMap[getMediaId()] = true
}
