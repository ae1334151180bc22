/*
 * WebViewClient for the agreement page. Returning false from shouldOverrideUrlLoading lets the
 * WebView itself load every link it is asked to follow.
 */
package com.obnevel.comics.activity.about;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {

    final AboutStateActivity activity;

    AgreementWebViewClient(final AboutStateActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
