/*
 * Returns false for every URL, so the WebView loads each link itself rather than passing it on.
 */
package com.obnevel.comics.read.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreateCaobarWebViewClient extends WebViewClient {
    final CreateCaobarActivity activity;

    CreateCaobarWebViewClient(CreateCaobarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
