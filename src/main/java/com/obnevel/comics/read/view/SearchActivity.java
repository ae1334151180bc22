package com.obnevel.comics.read.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.wdq.sdfknvbhg.R;

/**
 * Opens a screen whose layout comes from addContentView. onCreate, action bar setup and action bar
 * touches are all passed to BaseActivity unchanged. start sets no task flag, unlike
 * CreateCaobarActivity's, so callers should pass an activity context.
 */
public class SearchActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initActionBarView() {
		super.initActionBarView();
	}

	@Override
	public int addContentView() {

		// BaseActivity uses this layout as the screen's content.
		return R.layout.search_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		return super.onActionBarTouchEvent(item);
	}

}
