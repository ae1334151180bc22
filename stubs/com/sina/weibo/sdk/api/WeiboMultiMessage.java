package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: a share message with a media object and an image.
 */
public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
    public ImageObject imageObject;
}
