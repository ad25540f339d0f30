// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): share to a chat or to moments.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null && message.mediaObject.webpageUrl != null
                    && !message.mediaObject.webpageUrl.isEmpty();
        }
    }
}
