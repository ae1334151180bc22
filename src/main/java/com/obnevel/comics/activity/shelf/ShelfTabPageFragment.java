/*
 * Provides the bookshelf tab page, with its title from a string resource and its icon from a
 * drawable selector. Page creation, entering and leaving defer to the base class and add logging.
 * It also edits the shared action bar config: changeTitle shows a given title and hides both
 * right-side buttons, and resetTitle restores the page title and shows them again. Each change
 * refreshes the bar only when a config exists.
 */
package com.obnevel.comics.activity.shelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.tab.CommonGroupPageFragment;
import com.obnevel.comics.base.utils.Log;
import com.wdq.sdfknvbhg.R;

/**
 * Silences the lint check against non-default fragment constructors, which the varargs constructor
 * below would trigger.
 */
@SuppressLint("ValidFragment")
public class ShelfTabPageFragment extends CommonGroupPageFragment {
	private final String TAG = ShelfTabPageFragment.class.getSimpleName();
	
	private String backupTitle;
	private int rightVisibility;
	private int right00Visibility;
	private boolean isBackup;
	
	public ShelfTabPageFragment() {
		super();
		Log.v(TAG,"ShelfTabPageFragment");
	}
	
	/**
	 * Passes its arguments to the base class. When the system recreates the fragment it calls the
	 * no-argument constructor instead.
	 */
	public ShelfTabPageFragment(Object ... args) {
		super(args);
		Log.v(TAG,"ShelfTabPageFragment " + args);
	}
	
	@Override
	public String getPageTitle() {
		// Looks the title up through the application context rather than the fragment's own
		// context.
		return ComicsApplication.getAppContext().getString(R.string.menu_item_title_my_bookshelf);
	}

	@Override
	public int getPageIcon() {
		return R.drawable.menu_myself_selector;
	}
	
	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
		View view = super.onCreatePage(inflater, container);
		// 创建事件
		Log.v(TAG,"onCreatePage");
		return view;
	}

	@Override
	public void onIntoPage() {
		super.onIntoPage();
		// 进入事件
		Log.v(TAG,"onIntoPage");
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();

		// 离开事件
		Log.v(TAG,"onLeavePage");
	}
	@Override
	public void backupActionBarConfig(ActionBarConfig config) {
		// Records the right buttons' visibility and the title, and marks that a backup exists.
		rightVisibility = config.rightConfig.visibility;
		right00Visibility = config.rightConfig00.visibility;
		backupTitle = config.leftConfig.text;
		isBackup = true;
	}

	@Override
	public void changeTitle(String str) {
		ActionBarConfig config = this.getActionBarConfig();
		// With no config yet, nothing changes and the bar isn't refreshed.
		if (config != null) {
			config.leftConfig.text = str;
			config.rightConfig.visibility = View.GONE;
			config.rightConfig00.visibility = View.GONE;
			this.refreshActionBar();
		}
	}

	@Override
	public void resetTitle() {
		this.restoreActionBarConfig();
	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		ActionBarConfig config = this.getActionBarConfig();
		if (config != null) {
			// Sets the title back to getPageTitle() and both right buttons to VISIBLE, whatever
			// they were before. The method returns null in every case.
			config.leftConfig.text = this.getPageTitle();
			config.rightConfig.visibility = View.VISIBLE;
			config.rightConfig00.visibility = View.VISIBLE;
			this.refreshActionBar();
		}
		return null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v(TAG,"onHiddenChanged");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.v(TAG,"onAttach");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(TAG,"onDetach");
	}
}
