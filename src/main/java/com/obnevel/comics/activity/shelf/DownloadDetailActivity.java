/*
 * Hosts the download-detail screen by inflating its layout. The screen's fragments read the
 * comicDetail extra from this activity's intent.
 */
package com.obnevel.comics.activity.shelf;

import android.os.Bundle;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

public class DownloadDetailActivity extends BaseActivity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("DownloadDetailActivity", "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_detail_activity);
	}
}
