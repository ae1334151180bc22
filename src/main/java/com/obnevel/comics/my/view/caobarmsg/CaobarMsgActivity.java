/*
 * Hosts the message screen. It supplies the layout and sets up the action bar with a back button
 * and a centred title from a string resource. A back press routes to ActivityBackListener. It also
 * initialises the TucaoController model with this activity as context.
 */
package com.obnevel.comics.my.view.caobarmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

public class CaobarMsgActivity extends BaseActivity {
	@Override
	public int addContentView() {
		return R.layout.caobar_msg_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initTucaoModel();
	}

	private void initTucaoModel() {
		TucaoController.getInstance().initModel(this);
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, CaobarMsgActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets start() be called with a context that is not an activity,
		// which Android otherwise refuses for startActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initActionBar() {
		ActionBarView.ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.visibility = View.VISIBLE;
		config.centerConfig.text = CaoBarUtils
				.getStringById(R.string.caobar_info);
		mActionBarView.loadConfig(config);

		mActionBarView.setOnActionBarClickListener(new ActivityBackListener(this));
	}

	
}
