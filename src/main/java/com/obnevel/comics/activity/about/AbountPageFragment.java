/*
 * About page inside the main frame: it shows the app version and the cache size, and it offers an
 * update check, cache clearing, the agreement screen and feedback. CacheSizeThread measures the
 * cache on a worker thread, stores the result in mFileSize and posts a CacheTextUpdater through
 * mHandler. Clearing posts a ClearCacheTask through the same handler. Page entry, exit, pause and
 * resume send paired analytics page-start and page-end calls under TITLE. onCreateView must run
 * before any refresh or clear, because it creates mHandler and the views those tasks use.
 */
package com.obnevel.comics.activity.about;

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
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.FileUtil;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.widget.FeedbackAcivity;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.util.UmengUpdateHelper;
import com.obnevel.comics.widget.MessageDialogs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AbountPageFragment extends PageFragment implements View.OnClickListener,
        UmengDialogButtonListener, UmengDownloadListener {

    /**
     * Page name reported to analytics; the start and end calls must use the same value so they
     * pair up.
     */
    private static final String TITLE = "关于我们";

    private ActionBarView.ActionBarConfig mActionBarConfig;

    public static final String TAG = AbountPageFragment.class.getSimpleName();

    private View mCacheLayout;

    private View mStateView;

    /**
     * Cache size in megabytes. CacheSizeThread writes it on its worker thread, CacheTextUpdater
     * reads it on the main thread, and ClearCacheTask resets it to 0.
     */
    double mFileSize = 0;

    TextView mCacheTextView;

    private Button mCheckUpdateView;

    private TextView mVersionTextView;

    private TextView mFeedback;

    /**
     * Created in initBase on the main thread, so runnables posted to it from the worker thread run
     * on the main thread.
     */
    Handler mHandler;

    /**
     * 进度显示对话框
     */
    private Dialog dialog;

    /**
     * The no-argument form leaves mActionBarConfig null, so getActionBarConfig returns null for an
     * instance created this way.
     */
    public AbountPageFragment() {
    }

    public AbountPageFragment(Object... args) {

        super(args);
        // Uses the default bar, with the centre text replaced and the centre background made
        // transparent.
        mActionBarConfig = ActionBarView.getDefaultBarConfig();
        mActionBarConfig.centerConfig.text = "关于";
        mActionBarConfig.centerConfig.backgoundId = android.R.color.transparent;

    }

    /**
     * Collects the files under the send temporary path with FileUtil.parseFileToList and adds up
     * their lengths in bytes; for example, files of 300 and 700 bytes give 1000. CacheSizeThread
     * calls it, so it runs on a worker thread.
     */
    final long getSendFileSize() {

        List<File> files = new ArrayList<File>();
        FileUtil.parseFileToList(CachePaths.getSendTmpPath(), files);
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    private void initBase(View view) {
        mHandler = new Handler();
        mVersionTextView = (TextView) view.findViewById(R.id.tv_version);
        mCheckUpdateView = (Button) view.findViewById(R.id.bt_check_update);
        mCheckUpdateView.setOnClickListener(this);
        mCacheLayout = view.findViewById(R.id.clear_cache_layout);
        mCacheTextView = (TextView) view.findViewById(R.id.clear_cache_text);
        mStateView = view.findViewById(R.id.about_state_view);
        mStateView.setOnClickListener(this);
        mCacheLayout.setOnClickListener(this);
        // Shows 0 until CacheSizeThread posts the measured size.
        mCacheTextView.setText(getString(R.string.text_cache_info, 0));
        mVersionTextView.setText(CommonUtils.getVersionName(getActivity()));
        mFeedback = (TextView) view.findViewById(R.id.feedback_text);
        mFeedback.setOnClickListener(this);
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        // The guard means an end callback with no earlier start, or one after the dialog was
        // closed, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void OnDownloadStart() {
        // Keeps the dialog in a field so OnDownloadEnd can dismiss it; a second start replaces the
        // stored reference.
        dialog = MessageDialogs.showMessageDialog(getActivity(), getActivity()
                .getString(R.string.downloading), true);
    }

    @Override
    public void OnDownloadUpdate(int progress) {
        Log.v(TAG, "OnDownloadUpdate()");
    }

    @Override
    public void backupActionBarConfig(ActionBarConfig config) {
    }

    @Override
    public void changeTitle(String str) {
    }

    /**
     * @note 检测更新
     */
    protected void checkUpdate() {
        // User-triggered check: the helper gets true here and forceUpdate is used, unlike the
        // check MainFrameActivity runs at launch.
        UmengUpdateHelper.checkUpdate(getActivity(), true);
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    /**
     * @note 清除缓存
     */
    protected void clearCache() {
        CacheUtil.cleanCache(true);
        // Posted instead of run inline, so the label reset and the toast happen after the current
        // click handling finishes on the main thread.
        mHandler.post(new ClearCacheTask(this));
    }

    @Override
    public ActionBarView.ActionBarConfig getActionBarConfig() {

        return mActionBarConfig;
    }

    @Override
    public int getPageIcon() {

        return R.drawable.menu_about_selector;
    }

    @Override
    public String getPageTitle() {

        return ComicsApplication.getAppContext().getString(
                R.string.menu_item_title_about_us);
    }

    @Override
    public void initPage() {

        // Raises only a zero or negative state to 1; a higher state already reached is kept.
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
    public void onClick(int which) {

        Log.v(TAG, "onClick()");
    }

    @Override
    public void onClick(View v) {
        Log.v(TAG, "onClick()");
        // Views are matched by identity against the fields set in initBase; a click from any other
        // view only logs.
        if (v == mCheckUpdateView) {
            checkUpdate();
        } else if (v == mCacheLayout) {
            clearCache();
        } else if (v == mStateView) {
            startActivity(new Intent(getActivity(), AboutStateActivity.class));
        } else if (v == mFeedback) {
            // Feedback needs a logged-in user, taken here as a positive user id; otherwise a toast
            // asks the user to log in.
            if (PreferenceManager.getUserID() > 0) {
                Intent intent = new Intent(getActivity(), FeedbackAcivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.feedback_login, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_about_us_layout, null);
        // Inflating with a null parent drops the XML layout params of the root, so MATCH_PARENT
        // is set for both sides.
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initBase(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onIntoPage() {

        Log.v(TAG, "onIntoPage");
        // Each call starts a new CacheSizeThread, so both entering the page and resuming trigger a
        // fresh measurement.
        refreshCacheInfo();
        MobclickAgent.onPageStart(TITLE);
    }

    @Override
    public void onLeavePage() {

        Log.v(TAG, "onLeavePage");
        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Page end is reported on pause only while this is the current page, matching the start
        // reported in onResume. A page in the background therefore never closes an analytics page
        // it never opened.
        if (isCurrentPage(this)) {
            MobclickAgent.onPageEnd(TITLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCacheInfo();
        if (isCurrentPage(this)) {
            MobclickAgent.onPageStart(TITLE);
        }
    }

    protected void refreshCacheInfo() {
        new CacheSizeThread(this).start();
    }

    @Override
    public void resetTitle() {
    }

    @Override
    public ActionBarConfig restoreActionBarConfig() {

        // No config is saved, so nothing is restored from here.
        return null;
    }

}
