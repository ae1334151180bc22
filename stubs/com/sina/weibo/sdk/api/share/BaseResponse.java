package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK: the Weibo client's answer to a share (WBConstants.ErrorCode).
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
