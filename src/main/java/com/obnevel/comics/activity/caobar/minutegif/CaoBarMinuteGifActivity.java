/*
 * Hosts the minute-GIF screen; onCreate only sets the activity layout and adds nothing beyond
 * BaseActivity.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.os.Bundle;

import com.obnevel.comics.activity.BaseActivity;
import com.wdq.sdfknvbhg.R;

public class CaoBarMinuteGifActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comics_caobar_minutegif_activity);
	}

}
