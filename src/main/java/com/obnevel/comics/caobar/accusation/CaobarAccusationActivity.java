/*
 * Hosts the report screen and sets up its action bar with a back drawable, a title and a send
 * label. Taps on the bar go to an ActionBarClickListener. The report fragment is declared in the
 * layout and is looked up lazily by loadFragment. The listener calls loadFragment before each use
 * of the field, so the field is never read before the lookup has run.
 */
package com.obnevel.comics.caobar.accusation;

import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class CaobarAccusationActivity extends BaseActivity {

	CaobarAccusationFragment fragment;

	@Override
	public int addContentView() {
		return R.layout.caobar_accusation_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
	}

	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		// The left item only gets a background drawable, while the center and right items are made
		// visible and given text.
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;

		config.centerConfig.visibility = View.VISIBLE;
		config.centerConfig.text = CaoBarUtils
				.getStringById(R.string.tucao_accusation);

		config.rightConfig.visibility = View.VISIBLE;
		config.rightConfig.text = CaoBarUtils.getStringById(R.string.send);

		this.mActionBarView.loadConfig(config);
		this.mActionBarView
				.setOnActionBarClickListener(new ActionBarClickListener(this));

	}

	/**
	 * 首次使用时从布局中取得举报Fragment
	 */
	final void loadFragment() {
		// The lookup runs only while the field is null, so later calls reuse the cached reference;
		// if nothing is found, the next call tries again.
		if (null == fragment) {
			fragment = (CaobarAccusationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.caobar_report_fragment);
		}
	}

}
