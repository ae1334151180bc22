/*
 * Hosts the invalid-reminder screen; onCreate only sets its layout and adds nothing else beyond
 * BaseActivity.
 */
package com.obnevel.comics.activity.caobar.invalid;

import android.os.Bundle;

import com.obnevel.comics.activity.BaseActivity;
import com.wdq.sdfknvbhg.R;

public class InvalidRemindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comic_invalidremind_activity);
	}

}
