/*
 * Activity whose action bar shows a back button and, in the centre, the userName string extra from
 * its launching Intent. Its layout comes from addContentView, and touching the bar closes the
 * activity.
 */
package com.obnevel.comics.activity.otheruser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class CaobarFollowedActivity extends BaseActivity {
	private String userName;
	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.visibility = View.VISIBLE;
		config.centerConfig.text = userName;
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new CaobarFollowedClickListener(this));
	}

	private void readIntentExtras() {
		try {
			Intent intent = getIntent();
			userName = intent.getStringExtra("userName");
		} catch (NullPointerException e) {
			// finish does not stop onCreate, so initActionBar still runs afterwards with whatever
			// userName holds.
			finish();
		}
	}
	@Override
	public int addContentView() {
		return R.layout.caobar_followed_activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read first because initActionBar puts userName into the title.
		readIntentExtras();
		initActionBar();
	}

	
}
