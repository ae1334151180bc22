package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): told the result of a QQ
 * call; onComplete gets a JSONObject.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
