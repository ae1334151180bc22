/*
 * Hosts the download page fragment declared in the download_activity layout and connects the
 * activity's action bar to it when created.
 */
package com.obnevel.comics.my.view.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.wdq.sdfknvbhg.R;

/**
 * 本地漫画主界面
 */
public class MyDownloadActivity extends BaseActivity {
	/**
	 * 界面管理fragment
	 */
	private DownloadPageFragment downloadFragment;

	/**
	 * The fragment must already exist in the layout at this point. setActionBar comes before
	 * updateActionBar, which does nothing until an ActionBarView is set.
	 */
	private void initFragment() {
		downloadFragment = (DownloadPageFragment) getSupportFragmentManager()
				.findFragmentById(R.id.download_fragment);
		downloadFragment.setActionBar(mActionBarView);
		downloadFragment.updateActionBar();
	}

	@Override
	public int addContentView() {
		return R.layout.download_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not an
	 * activity.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyDownloadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
