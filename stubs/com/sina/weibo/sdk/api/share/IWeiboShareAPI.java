package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK: sharing through the Weibo client.
 */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean checkEnvironment(boolean showDownloadDialog);

    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    boolean sendRequest(BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
