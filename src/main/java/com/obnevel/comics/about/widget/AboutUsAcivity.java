/*
 * Screen that shows the about-us layout under an action bar, with a back drawable and the about-us
 * title on the left item and the right item hidden. Tapping the left item closes the screen
 * through AboutUsBackListener, and launch starts the screen from any Context.
 */
package com.obnevel.comics.about.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class AboutUsAcivity extends BaseActivity {

    /**
     * Starts this screen with an explicit intent built from the given context, with no extras or
     * flags.
     */
    public static void launch(final Context context) {
        final Intent intent = new Intent(context, AboutUsAcivity.class);
        context.startActivity(intent);
    }

    @Override
    public int addContentView() {
        return R.layout.about_body;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initActionBar();
    }

    protected void initActionBar() {
        // Starts from the shared default config and changes only the left and right items, so the
        // centre item keeps its defaults.
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.leftConfig.text = getString(R.string.menu_item_title_about_us);
        config.rightConfig.visibility = View.GONE;
        mActionBarView.setOnActionBarClickListener(new AboutUsBackListener(this));
        mActionBarView.loadConfig(config);
    }
}
