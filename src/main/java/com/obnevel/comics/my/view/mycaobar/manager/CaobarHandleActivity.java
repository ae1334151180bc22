/*
 * Hosts the message-handling fragment under an action bar whose left item shows the wait-handle
 * text. Both the back key and an action-bar tap go through loadFragment and then the fragment's
 * returnResult. Leaving the screen this way sets a RESULT_OK result carrying the handled count
 * instead of a plain finish.
 */
package com.obnevel.comics.my.view.mycaobar.manager;

import android.os.Bundle;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class CaobarHandleActivity extends BaseActivity {

	CaobarHandleFragment fragment;
	
	@Override
	public int addContentView() {
		return R.layout.caobar_handle_activity;
	}
	
	private void initActionBar() {
		
		ActionBarConfig defaultBarConfig = ActionBarView.getDefaultBarConfig();
        defaultBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        defaultBarConfig.leftConfig.text = CaoBarUtils.getStringById(R.string.wait_handle);
    	
        mActionBarView.loadConfig(defaultBarConfig);
        mActionBarView.setOnActionBarClickListener(new CaobarHandleClickListener(this));
	}

	/**
	 * Looks the fragment up from the layout on first use and caches it; callers dereference it
	 * right after, so the layout must contain caobar_handle_fragment.
	 */
	final void loadFragment() {
		if(fragment == null) {
			fragment = (CaobarHandleFragment) getSupportFragmentManager().findFragmentById(R.id.caobar_handle_fragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
	}

	@Override
	public void onBackPressed() {
		loadFragment();
		
		fragment.returnResult();
	}
}
