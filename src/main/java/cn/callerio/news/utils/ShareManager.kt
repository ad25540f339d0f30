/*
 * Builds a WeChat web-page message from the article's URL, title and account name, sends it, and
 * on success reports the share to the server.
 */
package cn.callerio.news.utils

import androidx.fragment.app.FragmentActivity
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.share.ShareEnum
import cn.callerio.news.service.share.ShareInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/** Shares a little video to WeChat friends or moments and reports the share to the server. */
object ShareManager {
    fun share(activity: FragmentActivity?, menu: ShareEnum, info: ShareInfo) {
        if (activity == null) return
        val article = info.article
        val req = SendMessageToWX.Req()
        req.message = WXMediaMessage(WXWebpageObject(article.url)).apply {
            title = article.title
            description = article.account_name
        }
        // Moments goes to the timeline scene; every other menu goes to a chat session.
        req.scene = if (menu == ShareEnum.WEIXIN_CIRCLE) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        info.shareWayName = menu.wayName
        // The callback turns any non-OK response into onShareErr; otherwise it stores the
        // transaction id and reports the share, whose result decides onShareOk or onShareErr.
        val sent = WxHelper.send(req) { resp ->
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                info.callback.onShareErr()
                return@send
            }
            info.shareId = resp.transaction
            ApiService.getInstance().littleVideoShare(article.id, menu.name)
                .subscribe({ info.callback.onShareOk(info, it) }, { info.callback.onShareErr() })
        }
        // If the request could not be sent at all, the error callback runs at once.
        if (!sent) info.callback.onShareErr()
    }
}
