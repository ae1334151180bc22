package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK: told when the user declines to download the Weibo client.
 */
public interface IWeiboDownloadListener {
    void onCancel();
}
