package com.obnevel.comics.config;

public class AppConstants {

    /** The QQ (Tencent) open-platform app id: a placeholder, the sign-in SDK is a stand-in here. */
    public static final String appId = "YOUR_QQ_APPID";

    /** Key of the app's encrypted downloads (CryptUtils) and of the image loader's pictures. */
    public static final String appKey = "obnevel-comics";

    /** Size, in pixels, that comic covers are decoded to in the grids and lists. */
    public static final int columnWidth = 240;
    public static final int thumbMaxHeight = 320;
}
