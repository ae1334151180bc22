/*
 * Acts as the comic-library tab page and supplies its action bar. The argument constructor builds
 * a default bar with the title image on the left and a visible search item on the right.
 * getActionBarConfig prefers the parent's config and falls back to that default. changeTitle and
 * restoreActionBarConfig switch between a custom title with search hidden and the page title with
 * search shown, refreshing the bar each time. A right-item touch the parent does not handle opens
 * SearchActivity.
 */
package com.obnevel.comics.activity.comicbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.tab.CommonGroupPageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.read.view.SearchActivity;
import com.wdq.sdfknvbhg.R;

/**
 * @function 漫库
 */

@SuppressLint("ValidFragment")
public class ComicTabPageFragment extends CommonGroupPageFragment {

	private final String TAG = ComicTabPageFragment.class.getSimpleName();
	/**
	 * Default bar built in the argument constructor. It stays null with the no-argument
	 * constructor.
	 */
	private ActionBarConfig mActionBarConfig;
	
	private int rightVisibility;
	private int right00Visibility;
	
	private String backupTitle;
	private boolean isBackup;

	/**
	 * A public no-argument constructor lets Android re-create the fragment; in that case
	 * mActionBarConfig stays null.
	 */
	public ComicTabPageFragment(){
        super();
    }

	public ComicTabPageFragment(Object... args) {
		super(args);
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		
		// The left item sits 15dp in and shows the title image.
		config.leftConfig.postion_l = (int)ComicsApplication.getAppContext().getResources().getDimension(R.dimen.distance_15dp);
		config.leftConfig.backgoundId = R.drawable.pizuscomic_title;
		// The right item opens search (onActionBarTouchEvent); shown as restoreActionBarConfig leaves it.
		config.rightConfig.visibility = View.VISIBLE;
		config.rightConfig.text = ComicsApplication.getAppContext().getString(R.string.label_search);
		mActionBarConfig = config;
	}

	@Override
	public void backupActionBarConfig(ActionBarConfig config) {
		this.rightVisibility = config.rightConfig.visibility;
		this.right00Visibility = config.rightConfig00.visibility;
		backupTitle = config.leftConfig.text;
		isBackup = true;
	}

	@Override
	public void changeTitle(String title) {
		// Does nothing when there is no config, for example with the no-argument constructor and
		// no parent config.
		ActionBarConfig config = getActionBarConfig();
		if (config != null) {
			config.leftConfig.text = title;
			// The search item is hidden while a custom title is shown.
			config.rightConfig.visibility = View.GONE;

			refreshActionBar();
		}
	}

	@Override
	public int getPageIcon() {
		return  R.drawable.menu_home_selector;
	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		// The parent's config wins, and the local default is used only when the parent returns
		// null.
		ActionBarConfig config = super.getActionBarConfig();

		if (config == null) {
			return mActionBarConfig;
		}
		return config;
	}

	@Override
	public String getPageTitle() {

		return ComicsApplication.getAppContext().getString(R.string.menu_item_title_comics_pool);
	}

	@Override
	public void resetTitle() {
		// Resetting reuses restore, which puts back the page title and the search item.
		restoreActionBarConfig();

	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		ActionBarConfig config = getActionBarConfig();

		if (config != null) {
			config.leftConfig.text =  getPageTitle();
			config.rightConfig.visibility = View.VISIBLE;

			refreshActionBar();
		}

		// Always returns null; the config is changed in place instead.
		return null;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		boolean ret = super.onActionBarTouchEvent(item);
		// Search opens only for type 1 items that the parent did not handle.
		if(!ret && item.type == 1){
			SearchActivity.start(getActivity());		
		}
		
	
		// Always reports the event as handled, whatever the item.
		return true;
	}

	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
        return super.onCreatePage(inflater, container);
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.v(TAG, "onAttach");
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
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v(TAG, "onHiddenChanged");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(TAG, "onDetach");
	}
}
