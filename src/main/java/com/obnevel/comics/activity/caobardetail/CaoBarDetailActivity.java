/*
 * Hosts the CaoBar detail screen and forwards a role choice to its fragment. start launches it
 * with a CaoBarModel carrying only the id and clears activities above an existing instance;
 * onActivityResult passes a "roleId" from request 101 to the fragment; onResume reinitialises
 * TucaoUpdateController with this activity.
 */
package com.obnevel.comics.activity.caobardetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.wdq.sdfknvbhg.R;

public class CaoBarDetailActivity extends BaseActivity {

	private CaoBarDetailFragment detailFragment;

	/**
	 * The fragment is looked up from the fragment manager and cached; a null result is retried on
	 * the next call.
	 */
	private void ensureFragment() {
		if (this.detailFragment == null) {
			detailFragment = (CaoBarDetailFragment) getSupportFragmentManager().findFragmentById(R.id.caobardetailfragment);
		}
	}

	public static void start(Context context, long caobarId) {
		Intent intent = new Intent(context, CaoBarDetailActivity.class);

		CaoBarModel caobar = new CaoBarModel();
		// The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap.
		caobar.caobarId = (int) caobarId;

		intent.putExtra("caobarmodel", caobar);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode=" + requestCode + ",resultCode=" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 101) {
				if (data != null) {
					ensureFragment();
					// A default of -1 marks a missing extra, so a role id of -1 is never
					// forwarded.
					int id = data.getIntExtra("roleId", -1);
					if (id != -1) {
						detailFragment.setItemSelected(id);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.caobar_detail_activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TucaoUpdateController.getInstance().initModel(this);
	}

}
