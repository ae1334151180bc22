package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK: a request to the Weibo client.
 */
public abstract class BaseRequest {
    public String transaction;

    /** Whether the request carries something to share. */
    abstract boolean hasContent();
}
