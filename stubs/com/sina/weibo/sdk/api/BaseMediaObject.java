package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: the content of a Weibo share message.
 */
public abstract class BaseMediaObject {
}
