/*
 * Signs in through WeChat. wxLogin sends an auth request through WxHelper, trades the returned
 * code with the server, and saves the user the server answers with.
 */
package cn.callerio.news.model

import cn.callerio.news.MyApp
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.WxHelper
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

object ZqModel {
    private val loginModel = LoginModel()

    @JvmStatic
    fun getLoginModel(): LoginModel = loginModel
}

class LoginModel {
    /** Signs in with WeChat: WeChat's code goes to the server, which answers with the user. */
    fun wxLogin(callback: AbLoginCallBack) {
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login"
        }
        val sent = WxHelper.send(req) { resp ->
            if (resp.errCode != BaseResp.ErrCode.ERR_OK || resp !is SendAuth.Resp) {
                callback.onFail(resp.errStr)
                return@send
            }
            ApiService.getInstance().wxLogin(resp.code).subscribe({
                MyApp.saveUser(it.items)
                callback.onSuccess()
            }, { callback.onFail(it.message) })
        }
        // When send returns false the request was not sent, so the failure is reported here with a
        // fixed message.
        if (!sent) callback.onFail("微信不可用")
    }
}
