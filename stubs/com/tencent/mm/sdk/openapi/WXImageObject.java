package com.tencent.mm.sdk.openapi;

import java.io.File;

/**
 * Stand-in for the WeChat SDK: an image file to share.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public boolean checkArgs() {
        return imagePath != null && new File(imagePath).isFile();
    }
}
