package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK: sign-in request and answer; the answer's code is exchanged for the
 * access token on WeChat's server.
 */
public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        int getType() {
            return 1;
        }

        @Override
        boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
