package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK: a message to share, with its media object.
 */
public class WXMediaMessage {
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
