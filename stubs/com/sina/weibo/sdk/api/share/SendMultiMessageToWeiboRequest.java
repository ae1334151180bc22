package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Sina Weibo SDK: shares a message with a media object and an image.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    @Override
    boolean hasContent() {
        return multiMessage != null && (multiMessage.mediaObject != null || multiMessage.imageObject != null);
    }
}
