package cn.callerio.news.utils

import android.content.Intent
import cn.callerio.news.MyApp
import cn.callerio.news.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Sends requests to WeChat and hands each answer to the callback of its request. */
object WxHelper {
    private val callbacks = HashMap<String, (BaseResp) -> Unit>()
    private val handler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq) {}
        override fun onResp(resp: BaseResp) {
            callbacks.remove(resp.transaction)?.invoke(resp)
        }
    }
    private val api by lazy {
        val appId = MyApp.getAppContext().getString(R.string.wx_app_id)
        WXAPIFactory.createWXAPI(MyApp.getAppContext(), appId, false).apply {
            registerApp(appId)
            handleIntent(Intent(), handler)
        }
    }

    /** Returns false when WeChat refused the request; [callback] then never runs. */
    fun send(req: BaseReq, callback: (BaseResp) -> Unit): Boolean {
        req.transaction = System.nanoTime().toString()
        callbacks[req.transaction] = callback
        if (api.sendReq(req)) return true
        callbacks.remove(req.transaction)
        return false
    }
}
