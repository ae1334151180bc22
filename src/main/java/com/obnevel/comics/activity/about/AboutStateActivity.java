/*
 * Screen that shows the registration agreement in a WebView, below an action bar with a back item
 * and the about-state title. onCreate sets up the action bar and then loads the page once.
 * AgreementWebViewClient keeps link navigation inside the WebView, and AboutStateBackListener
 * finishes the screen from the left item.
 */
package com.obnevel.comics.activity.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class AboutStateActivity extends BaseActivity {

    private void setupWebView(WebView webView) {
        boolean canGoBack = webView.canGoBack();
        // Built-in zoom is switched off for the agreement page.
        webView.getSettings().setBuiltInZoomControls(false);
        // Installing a client keeps clicked links in this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new AgreementWebViewClient(this));
        String url = "http://server.sample.example/agreement/registerAgreement.html";
        webView.loadUrl(url);
    }

    @Override
    public int addContentView() {
        return R.layout.about_state_layout;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.v("AboutStateActivity", "onCreate()");
        super.onCreate(bundle);
        initActionBar();
        // The cast relies on the layout from addContentView holding a WebView with this id.
        setupWebView((WebView) findViewById(R.id.about_state_web));
    }

    protected void initActionBar() {
        ActionBarConfig actionBarConfig = ActionBarView.getDefaultBarConfig();
        actionBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        actionBarConfig.centerConfig.text = getString(R.string.about_state_info);
        actionBarConfig.rightConfig.visibility = View.GONE;
        mActionBarView.setOnActionBarClickListener(new AboutStateBackListener(this));
        mActionBarView.loadConfig(actionBarConfig);
    }

}
