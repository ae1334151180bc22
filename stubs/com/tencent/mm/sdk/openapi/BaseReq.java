package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK: a request to WeChat.
 */
public abstract class BaseReq {
    public String transaction;

    /** 1 sign-in, 2 share. */
    abstract int getType();

    /** Whether WeChat can carry the request out. */
    abstract boolean checkArgs();
}
