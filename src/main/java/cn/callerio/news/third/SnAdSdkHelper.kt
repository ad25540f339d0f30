package cn.callerio.news.third

import cn.callerio.news.MyApp
import com.sntech.ads.SNAdSdk
import com.sntech.ads.api.event.SNEvent

object SnAdSdkHelper {

    // 提现金额
    fun onWithdraw(orderId: String, amount: Float) {
        // Reported for the current user; the channel is always WECHAT, whatever the order.
        SNAdSdk.getEventManager().onWithdraw(
            MyApp.getUser_2().getUserId(),
            amount,
            SNEvent.WithdrawChannel.WECHAT,
            orderId
        )
    }

    // 普通事件
    fun onUserEvent() {
        // Always reported as LOGIN.
        SNAdSdk.getEventManager().onUserEvent(SNEvent.UserEvent.LOGIN)
    }

    // 显示曝光
    val reportShowedMap = mutableMapOf<String, Boolean>()

    // 点击
    val reportClickedMap = mutableMapOf<String, Boolean>()


}
