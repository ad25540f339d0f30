// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). There is no WeChat app here: the
// stand-in plays its part and confirms every valid request of a registered app, answering on the
// main thread to the handler last given to handleIntent (the app's WeChat entry point).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && id.equals(appId);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !req.checkArgs()) return false;
                BaseResp resp;
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = UUID.randomUUID().toString().replace("-", "");
                    auth.state = ((SendAuth.Req) req).state;
                    resp = auth;
                } else {
                    resp = new BaseResp();
                }
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.transaction = req.transaction;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (handler != null) handler.onResp(resp);
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
                handler = h;
                return true;
            }
        };
    }
}
