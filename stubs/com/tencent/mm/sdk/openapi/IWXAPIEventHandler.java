package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK: the app's receiver (its wxapi.WXEntryActivity) of WeChat's
 * requests and answers, through IWXAPI.handleIntent.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
