package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK: share request (to a chat or to Moments) and its answer.
 */
public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        int getType() {
            return 2;
        }

        @Override
        boolean checkArgs() {
            return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
        }
    }

    public static class Resp extends BaseResp {
    }
}
