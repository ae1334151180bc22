package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Sina Weibo SDK: the share environment is not usable.
 */
public class WeiboShareException extends WeiboException {
    public WeiboShareException(String message) {
        super(message);
    }
}
