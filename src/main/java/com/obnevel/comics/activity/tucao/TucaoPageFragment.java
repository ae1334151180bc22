/*
 * About page in the app's paged menu. It shows the version name, checks for updates through the
 * Umeng helpers, opens AboutStateActivity, and shows and clears the image cache size. Entering or
 * resuming the page starts a CacheSizeCalculator thread, which fills mFileSize and posts a
 * CacheSizeUpdater to mHandler. Clearing the cache cleans it and posts a ClearCacheRunnable. It
 * also shows a message dialog while an update downloads and reports page start and end to Umeng
 * analytics.
 */
package com.obnevel.comics.activity.tucao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.about.AboutStateActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.util.UmengUpdateHelper;
import com.obnevel.comics.widget.MessageDialogs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.wdq.sdfknvbhg.R;

/**
 * Lint's ValidFragment check flags the argument constructor below. The system recreates fragments
 * with the no-argument constructor, which leaves mActionBarConfig null.
 */
@SuppressLint("ValidFragment")
public class TucaoPageFragment extends PageFragment implements View.OnClickListener,
		UmengDialogButtonListener, UmengDownloadListener{
	public static final String TAG = TucaoPageFragment.class.getSimpleName();
	/**
	 * The same title goes to onPageStart and onPageEnd, so the analytics start and end calls pair
	 * up.
	 */
	private static final String TITLE = "关于我们";
	private ActionBarConfig mActionBarConfig;
	/**
	 * Holds the config passed to backupActionBarConfig until restoreActionBarConfig copies it
	 * back.
	 */
	private ActionBarConfig backupConfig;
	/**
	 * Created in initBase while the view is built, so posted runnables touch views on that thread.
	 */
	Handler mHandler;
	/**
	 * Package-visible; CacheSizeUpdater and ClearCacheRunnable set its text.
	 */
	TextView mCacheTextView;
	private TextView mVersionTextView;
	private Button mCheckUpdateView;
	private View mCacheLayout;
	private View mStateView;
	/** 当前缓存文件大小 */
	double mFileSize = 0.0;
	/**
	 * Download dialog: created in OnDownloadStart and dismissed in OnDownloadEnd.
	 */
	private Dialog dialog;

	public TucaoPageFragment() {
		super();
	}

	public TucaoPageFragment(Object... params) {
		super(params);
		// Only this constructor builds the action bar config.
		mActionBarConfig = ActionBarView.getDefaultBarConfig();
		mActionBarConfig.centerConfig.text = "关于";
		mActionBarConfig.centerConfig.backgoundId = android.R.color.transparent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params from the XML root are dropped;
		// match-parent params are set next.
		View view = inflater.inflate(R.layout.page_about_us_layout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		initBase(view);
		return view;
	}

	private void initBase(View v) {
		mHandler = new Handler();
		mVersionTextView = (TextView) v.findViewById(R.id.tv_version);
		mCheckUpdateView = (Button) v.findViewById(R.id.bt_check_update);
		mCheckUpdateView.setOnClickListener(this);
		mCacheLayout = v.findViewById(R.id.clear_cache_layout);
		mCacheTextView = (TextView) v.findViewById(R.id.clear_cache_text);
		mStateView = v.findViewById(R.id.about_state_view);
		mStateView.setOnClickListener(this);
		mCacheLayout.setOnClickListener(this);
		// Shows 0 until the first size calculation posts its result.
		mCacheTextView.setText(getString(R.string.text_cache_info, 0));
		mVersionTextView.setText(CommonUtils.getVersionName(getActivity()));
	}

	@Override
	public void initPage() {
		// A state of zero or below is raised to 1; any higher state is kept.
		if (mPageState <= 0) {
			mPageState = 1;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.v(TAG, "onAttach");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.v(TAG, "onDetach");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.v(TAG, "onHiddenChanged");
	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public void resetTitle() {
	}

	@Override
	public String getPageTitle() {
		return ComicsApplication.getAppContext().getString(
				R.string.menu_item_title_about_us);
	}

	@Override
	public int getPageIcon() {
		return R.drawable.menu_about_selector;
	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		// Each entry starts a fresh calculation thread.
		refreshCacheInfo();
		MobclickAgent.onPageStart(TITLE);
	}

	@Override
	public void onClick(int position) {
		Log.v(TAG, "onClick()");
	}

	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		MobclickAgent.onPageEnd(TITLE);
	}

	@Override
	public void onClick(View v) {
		Log.v(TAG, "onClick()");
		if (v == mCheckUpdateView) {
			checkUpdate();
		} else if (v == mCacheLayout) {
			clearCache();
		}else if(v == mStateView){
			startActivity(new Intent(getActivity(), AboutStateActivity.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause count only for the current page, in line with onIntoPage and
		// onLeavePage.
		if (isCurrentPage(this)) {
			refreshCacheInfo();
			MobclickAgent.onPageStart(TITLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isCurrentPage(this)) {
			MobclickAgent.onPageEnd(TITLE);
		}
	}

	protected void clearCache() {
		CacheUtil.cleanCache(true);
		// The label reset is posted to mHandler after CacheUtil.cleanCache returns, so it runs on
		// a later turn of the handler's queue.
		mHandler.post(new ClearCacheRunnable(this));
	}

	protected void checkUpdate() {
		UmengUpdateHelper.checkUpdate(getActivity(), true);
		UmengUpdateAgent.forceUpdate(getActivity());
	}

	protected void refreshCacheInfo() {
		// Each call makes a new thread. Several can run at once, and the last one to post sets the
		// label.
		new CacheSizeCalculator(this).start();
	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return mActionBarConfig;
	}

	@Override
	public void backupActionBarConfig(ActionBarConfig config) {
		backupConfig = config;
	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		// Puts the backed-up config back so getActionBarConfig returns it.
		mActionBarConfig = backupConfig;
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnDownloadEnd(int arg0, String arg1) {
		// Only a dialog that exists and is showing is dismissed, so an end with no start does
		// nothing.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void OnDownloadStart() {
		// The returned dialog is kept so OnDownloadEnd can dismiss it.
		dialog = MessageDialogs.showMessageDialog(getActivity(),
				getActivity().getString(R.string.downloading), true);
	}

	@Override
	public void OnDownloadUpdate(int arg0) {
		Log.v(TAG, "OnDownloadUpdate()");
	}
}
