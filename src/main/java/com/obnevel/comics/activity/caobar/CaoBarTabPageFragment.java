/*
 * Acts as a tab whose icon and title come from resources and which owns its action bar: the
 * varargs constructor builds a default bar with a title image on the left and a create/search
 * button on the right. getActionBarConfig prefers the parent class's config and falls back to that
 * default. changeTitle and resetTitle edit whichever config it returns, then call
 * refreshActionBar. Taps the parent does not handle on an item of type 1 open
 * SearchOrCreatedActivity.
 */
package com.obnevel.comics.activity.caobar;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.tab.CommonGroupPageFragment;
import com.obnevel.comics.caobar.searchcreated.view.SearchOrCreatedActivity;
import com.wdq.sdfknvbhg.R;

/**
 * Lint's ValidFragment check flags fragments with non-default constructors such as the varargs one
 * here; the platform recreates fragments through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class CaoBarTabPageFragment extends CommonGroupPageFragment {
	private final String TAG = CaoBarTabPageFragment.class.getSimpleName();
	private ActionBarView.ActionBarConfig mActionBarConfig;
	/**
	 * This constructor leaves mActionBarConfig null, so getActionBarConfig then returns only what
	 * the parent class supplies.
	 */
	public CaoBarTabPageFragment() {
		super();
		Log.v(TAG, "CaoBarTabPageFragment");
	}
	
	public CaoBarTabPageFragment(Object...initValues) {
	    super(initValues);
	    Log.v(TAG, "CaoBarTabPageFragment " + initValues);
	    
	    ActionBarView.ActionBarConfig defaultActionBarConfig = ActionBarView.getDefaultBarConfig();
	    
	    // getDimension gives pixels as a float, truncated here; 15dp on a density-2 screen gives
	    // 30.
	    defaultActionBarConfig.leftConfig.postion_l = (int)ComicsApplication.getAppContext().getResources().getDimension(R.dimen.distance_15dp);
	    defaultActionBarConfig.leftConfig.backgoundId = R.drawable.pizuscomic_title;
	    
	    defaultActionBarConfig.rightConfig.visibility = View.VISIBLE;
	    defaultActionBarConfig.rightConfig.text = ComicsApplication.getAppContext().getString(R.string.caobar_create_search);
	    
	    mActionBarConfig = defaultActionBarConfig;
	}
	
	@Override
	public int getPageIcon() {
		return R.drawable.menu_blasts_selector;
	}
	
	@Override
	public String getPageTitle() {
		return ComicsApplication.getAppContext().getString(R.string.menu_item_title_caobar);
	}
	
	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		ActionBarView.ActionBarConfig actionBarConfig = super.getActionBarConfig();
		// The parent's config wins; the default built in the constructor is used only when it is
		// null.
		return actionBarConfig == null ? mActionBarConfig : actionBarConfig;
	}
	
	@Override
	public void changeTitle(String title) {
	    	ActionBarView.ActionBarConfig actionBarConfig = getActionBarConfig();
		if (actionBarConfig != null) {
		    actionBarConfig.leftConfig.text = title;
		    // A custom title hides the right button; resetTitle shows it again with the page
		    // title.
		    actionBarConfig.rightConfig.visibility = View.GONE;
		    refreshActionBar();
		}
	}
	
	@Override
	public void resetTitle() {
		ActionBarView.ActionBarConfig actionBarConfig = getActionBarConfig();
		if (actionBarConfig != null) {
		    actionBarConfig.leftConfig.text = getPageTitle();
		    actionBarConfig.rightConfig.visibility = View.VISIBLE;
		    refreshActionBar();
		}
	}
	
	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
	    if (!super.onActionBarTouchEvent(item)) {
		switch (item.type) {
		case 1:
		    SearchOrCreatedActivity.startActivity(getActivity());
		    break;
		}
	    }
	    // Always returns true, so every action bar tap is treated as consumed whether or not
	    // anything handled it.
	    return true;
	}
	
	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup root) {
	    return super.onCreatePage(inflater, root);
	}

	@Override
	public void onIntoPage() {
		super.onIntoPage();
		Log.v(TAG, "onIntoPage");
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		Log.v(TAG, "onLeavePage");
	}
	
}
