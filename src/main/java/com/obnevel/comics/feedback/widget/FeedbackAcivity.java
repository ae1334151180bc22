package com.obnevel.comics.feedback.widget;

import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.activity.feedback.FeedBackPageFragment;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.wdq.sdfknvbhg.R;

/**
 * The feedback page as a screen of its own, opened from the About page: the layout holds
 * FeedBackPageFragment; the bar's left item closes the screen and its right item sends, as the
 * page's own bar does in the main frame.
 */
public class FeedbackAcivity extends BaseActivity {

	@Override
	public int addContentView() {
		return R.layout.feedback_body;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.leftConfig.text = getString(R.string.feedback_title);
		config.rightConfig.text = getString(R.string.send);
		config.rightConfig.visibility = View.VISIBLE;
		config.rightConfig.backgoundId = android.R.color.transparent;
		mActionBarView.loadConfig(config);
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		if (item.type == ActionBarItem.TYPE_LEFT) {
			return super.onActionBarTouchEvent(item);
		}
		FeedBackPageFragment page = (FeedBackPageFragment) getSupportFragmentManager()
				.findFragmentById(R.id.feedback_page);
		return page.onActionBarTouchEvent(item);
	}
}
