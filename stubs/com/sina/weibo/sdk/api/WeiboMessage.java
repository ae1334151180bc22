package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: a share message with one media object.
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
