/*
 * Activity whose layout, studio_detail_activity, is set in onCreate. Each time it stops it calls
 * CacheUtil.cleanCache(false).
 */
package com.obnevel.comics.activity.studio;

import android.os.Bundle;
import android.util.Log;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.util.CacheUtil;
import com.wdq.sdfknvbhg.R;

/**
 * 描    述: 汉化组详情
 */
public class StudioDetailActivity extends BaseActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		Log.v( "ChinesizationGroupDetailActivity", "onCreate" );
		super.onCreate( savedInstanceState );

		setContentView( R.layout.studio_detail_activity );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		CacheUtil.cleanCache(false);
	}
}
