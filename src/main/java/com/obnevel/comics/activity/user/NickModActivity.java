/*
 * Nickname edit screen. The action bar shows a commit button handled by NickModBarListener, and
 * ModUserInfoApi reports to NickModResponseListener. onCreate builds the action bar and the api
 * first, then initViews fills the input with the current nickname from UserManager. The handler is
 * created in initApi on the thread running onCreate, so posts to it run on the main looper.
 * UserInfoActivity starts this screen with request code 1 and rereads the nickname from
 * UserManager on RESULT_OK.
 */
package com.obnevel.comics.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.core.api.ModUserInfoApi;
import com.obnevel.comics.core.manage.UserManager;
import com.wdq.sdfknvbhg.R;

public class NickModActivity extends BaseActivity{
	
	
	ModUserInfoApi api;
	 String nickName;
	EditText nickInput;
	 TextView repeatHint;
	
	Handler handler;
	String pendingNick;
	
	private void initActionBar()
	{
		ActionBarConfig barConfig = ActionBarView.getDefaultBarConfig();
		barConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		barConfig.leftConfig.text = getResources().getString(R.string.nick_name);
		// The right slot is made visible to act as the commit button.
		barConfig.rightConfig.visibility = View.VISIBLE;
		barConfig.rightConfig.text = getResources().getString(R.string.commit);
		mActionBarView.loadConfig(barConfig);
		mActionBarView.setOnActionBarClickListener(new NickModBarListener(this));
	}
	
	private void initApi() {
		api = new ModUserInfoApi(new NickModResponseListener(this));
		handler = new Handler();
	}
	@Override
	public int addContentView() {
		return R.layout.nickmod_activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initApi();
		initViews();
	}

	private void initViews() {
		nickInput = (EditText) findViewById(R.id.nickmod_edittext);
		// A null nickname is accepted, because TextView.setText(null) shows an empty field.
		nickInput.setText(UserManager.instance().getNickName());
		repeatHint = (TextView) findViewById(R.id.tv_repeat);

	}
	
}
