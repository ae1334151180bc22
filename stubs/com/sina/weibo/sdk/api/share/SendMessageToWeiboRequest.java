package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the Sina Weibo SDK: shares a message with one media object.
 */
public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;

    @Override
    boolean hasContent() {
        return message != null && message.mediaObject != null;
    }
}
