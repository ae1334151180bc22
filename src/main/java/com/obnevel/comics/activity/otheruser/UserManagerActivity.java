/*
 * Profile activity that hosts two fragments and reads the userName and accountId extras. It shows
 * the shelf fragment when UserManager reports accountId as the current user, and the other-user
 * fragment otherwise. The action bar shows the name in the centre with a back button, and any bar
 * touch closes the activity. launch packs the two extras that onCreate reads.
 */
package com.obnevel.comics.activity.otheruser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.view.MyShelfFragment;
import com.wdq.sdfknvbhg.R;

public class UserManagerActivity extends BaseActivity {
	private String userName;
	private int accountId;
	private MyShelfFragment myShelfFragment;
	private OtherUserInfoFragment otherUserInfoFragment;
	
	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.visibility = View.VISIBLE;
		config.centerConfig.text = userName;
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new UserManagerClickListener(this));
	}

	private void readIntentExtras() {
		try {

			Intent intent = getIntent();
			userName = intent.getStringExtra("userName");
			accountId = intent.getIntExtra("accountId", -1);
		} catch (NullPointerException e) {
			finish();
		}

	}

	@Override
	public int addContentView() {
		return R.layout.other_userinfo_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras come first because both the title and the choice of fragment depend on them.
		readIntentExtras();
		initActionBar();
		switchFragment();
		
	}
	public static void launch(Context context, String userName,long accountId) {
		Intent intent = new Intent(context, UserManagerActivity.class);
		// With CLEAR_TOP, if an instance is already in the task, the activities above it are
		// finished instead of a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("userName", userName);
		// Narrowed to int because readIntentExtras reads the value with getIntExtra, which would
		// not return a long extra.
		intent.putExtra("accountId", (int)accountId);
		context.startActivity(intent);
	}
	
	private void switchFragment() {
		findFragments();
		FragmentTransaction transition;
		transition = getSupportFragmentManager().beginTransaction();
		boolean isMyUserInfoFragment = false;
		if(UserManager.instance().isCurrentUser(accountId)){
			isMyUserInfoFragment = true;
		}
		if(isMyUserInfoFragment){
			transition.show(myShelfFragment);
			transition.hide(otherUserInfoFragment);
		}else {
			transition.hide(myShelfFragment);
			transition.show(otherUserInfoFragment);
		}
		transition.commit();
		
	}

	private void findFragments() {
		if(myShelfFragment==null){
			// Each fragment is looked up by its id only while the field is still null, then kept
			// for later calls.
			myShelfFragment = (MyShelfFragment) getSupportFragmentManager().findFragmentById(R.id.my_userinfo_fragment);
		}
		if(otherUserInfoFragment == null){
			otherUserInfoFragment = (OtherUserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.other_userinfo_fragment);
			
		}
		
	}

}
