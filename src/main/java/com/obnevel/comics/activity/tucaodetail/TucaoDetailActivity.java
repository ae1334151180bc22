/*
 * Detail screen: onCreate sets the layout, reads an account id from the launching intent, prepares
 * the shared TucaoController and TucaoUpdateController, and then builds the action bar. The order
 * matters, because initActionBar needs both the action bar view found in initViews and the
 * accountId read before it. The detail content is a fragment declared in the layout, which
 * initFragment looks up once and caches. onActivityResult handles a returned gif selection by
 * setting the controller's photo model to type 3 and starting an update.
 */
package com.obnevel.comics.activity.tucaodetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.manage.UserManager;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class TucaoDetailActivity extends BaseActivity {
	private static final String TAG = TucaoDetailActivity.class.getSimpleName();
	
	TucaoDetailFragment fragment;
	
	private ActionBarView actionBar;
	
	private int accountId;
	
	private void readAccountId() {
		try {
			// Gives -1 when the extra is absent; if the intent is null the catch finishes the
			// activity and accountId keeps its default of 0.
			accountId = getIntent().getIntExtra("accountId", -1);
		} catch (NullPointerException e) {
			finish();
		}
	}
	
	private void initViews() {
		actionBar = (ActionBarView)findViewById(R.id.tucaodetail_action_bar);
		TucaoController.getInstance().initModel(ComicsApplication.getAppContext());
		// Opened from messages, published posts or search, no board or feed has set it up yet.
		TucaoUpdateController.getInstance().initModel(ComicsApplication.getAppContext());
	}
	
	final void initFragment() {
		if (fragment == null) {
			fragment = (TucaoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.tucaodetail_fragment);
		}
	}
	
	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		
		config.centerConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.tucao_detail);
		config.centerConfig.visibility = View.VISIBLE;
		
		// A matching account gets a delete button and any other account gets a report button; both
		// are handled by the same TucaoDetailActionBarListener.
		if (UserManager.instance().isCurrentUser(accountId)) {
			config.rightConfig.backgoundId = R.drawable.actionbar_delele_tucao_selector;
		} else {
			config.rightConfig.backgoundId = R.drawable.actionbar_report_selector;
		}
		config.rightConfig.visibility = View.VISIBLE;
		
		actionBar.loadConfig(config);
		
		actionBar.setOnActionBarClickListener(new TucaoDetailActionBarListener(this));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 3: result of the gif selection
        if (resultCode == RESULT_OK && requestCode == 3) {
            if (data == null) {
                Log.i(TAG, "no return gif resource");
                return;
            }
            
            Bundle bundle = data.getExtras();
            
            List<String> list = bundle.getStringArrayList("data");
            if (list.size() == 0) {
                Log.i(TAG, "no selected gif");
                return;
            }
            
            // The shared photo model is switched to type 3 before startUpdate is called; the
            // returned paths are not passed on and are only logged below.
            TucaoController.getInstance().getPhotoModel().type = 3;
            TucaoController.getInstance().startUpdate();
            
            for(int i = 0; i < list.size(); i++) {
                Log.i(TAG, "( " + i +" )gif path = " + list.get(i));
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.comics_tucaodetail_activity);
		
		readAccountId();
		
		initViews();
		
		initActionBar();
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
	}
}
