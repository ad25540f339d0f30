// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign in with WeChat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public boolean checkArgs() {
            // Only a null or empty scope fails this check, whereas the WeChat OpenSDK's own check
            // also refuses an over-long scope or state.
            return scope != null && !scope.isEmpty();
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
