/*
 * Hosts the ReadHistoryPageFragment declared in the history_activity layout and hands it the base
 * activity's action bar. initFragment runs after super.onCreate, and its cast expects
 * R.id.history_fragment to be that fragment type.
 */
package com.obnevel.comics.my.view.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.wdq.sdfknvbhg.R;

public class MyHistoryActivity extends BaseActivity{

	private ReadHistoryPageFragment historyFragment;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}
	
	private void initFragment()
	{
		historyFragment =(ReadHistoryPageFragment) getSupportFragmentManager().findFragmentById(R.id.history_fragment);
		// setActionBar has to come first, because updateActionBar does nothing while the fragment
		// has no action bar view.
		historyFragment.setActionBar(mActionBarView);
		historyFragment.updateActionBar();
	}
	
	@Override
	public int addContentView() {
		return R.layout.history_activity;
	}
	
	/**
	 * 启动相关Activity
	 */
	public static void start(Context context ){
		Intent intent = new Intent(context,MyHistoryActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an activity.
		intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
