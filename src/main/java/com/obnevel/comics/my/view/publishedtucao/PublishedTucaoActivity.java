/*
 * Hosts the published tucao screen: it inflates published_tucao_activity and sets up an action bar
 * with a back-selector icon on the left and a my_tucao title, whose touches go to
 * ActionBarClickListener.
 */
package com.obnevel.comics.my.view.publishedtucao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.wdq.sdfknvbhg.R;

public class PublishedTucaoActivity extends BaseActivity {

	@Override
	public int addContentView() {
		return R.layout.published_tucao_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
	 */
	public static void launch(Context context) {

		Intent intent = new Intent(context, PublishedTucaoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The default config is edited in place before loadConfig; visibility 0 is View.VISIBLE, so
	 * the centre title shows.
	 */
	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.visibility = 0;
		config.centerConfig.text = CaoBarUtils.getStringById(R.string.my_tucao);
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(
				new ActionBarClickListener(this));
	}
}
