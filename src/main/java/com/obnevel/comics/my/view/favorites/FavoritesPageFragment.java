/*
 * Shows the user's favorite comics in a grid, with an edit mode for removing items and an action
 * bar item for syncing favorites. Loading runs through LoadCollectionsTask on a pool thread, which
 * posts the list to FavoritesHandler. The handler refills data, then refreshes the grid, the sync
 * item and the bar. Edit mode lives in isEdit and in the right item's state, 0 for normal and 1
 * for editing. The hosting activity must call setActionBar before bar changes show, and sync
 * completion callbacks trigger a reload.
 */
package com.obnevel.comics.my.view.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.comics.activity.comicbook.adapter.ActionBarHost;
import com.obnevel.comics.activity.comicbook.adapter.ComicGridAdapter;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

// 收藏Fragment
public class FavoritesPageFragment extends PageFragment
	implements ActionBarHost, SyncController.SyncCompleteListener {
    private final String TAG=FavoritesPageFragment.class.getSimpleName();
    /**
     * Page name sent with the analytics page start and end calls.
     */
    private static final String TITLE = "收藏界面";
    /** ActionBar */
    private ActionBarView mActionBarView;

    /** 背份actionbar */
    private ActionBarConfig backupConfig;

    /**
     * Current bar config. It is built once in initActionBar, then edited in place here and in
     * FavoritesHandler before each updateActionBar.
     */
    ActionBarConfig mActionBarConfig;

    /**
     * Right item from the last tap. It is set only in the click handlers, so it must hold a tapped
     * item before IntoEditState or IntoNormalState run.
     */
    private ActionBarItem actionItemRight;

    private PullToRefreshGridView mPullToRefreshGridView;

    private GridView mGridView;

    private ComicGridAdapter mGridviewUpdateRecordAdapter;

    ExtralViewLayout extralViewLayout;

    /**
     * Changed only in place with clear, addAll and remove. The reference given to the grid adapter
     * is never replaced.
     */
    List<ComicsDetail> data = new ArrayList<ComicsDetail>();

    CollectionsDao collectionsDao;

    /**
     * Created in the constructor, so it exists before any load task posts to it.
     */
    Handler handler;
    /**
     * Same value as the message code LoadCollectionsTask sends and FavoritesHandler handles; both
     * of those use the literal.
     */
    private final int QUERY_COLLECTIONS = 100;

    /**
     * True while the grid is in delete mode. It also blocks starting a favorites sync.
     */
    boolean isEdit = false;

    public FavoritesPageFragment() {
	handler = new FavoritesHandler(this);
    }

    /**
     * Sets the right item to state 1 with the done label and pushes the bar. The grid changes only
     * when refreshFavoritesView runs next.
     */
    private void IntoEditState() {
	actionItemRight.state = 1;
	actionItemRight.text = "完成";
	actionItemRight.isSelected = true;
	updateActionBar();
	isEdit = true;
    }

    /**
     * Resets the right item to state 0 with the edit label. It hides the item when data is empty,
     * for example after the last favorite is deleted.
     */
    private void IntoNormalState() {
	actionItemRight.state = 0;
	actionItemRight.text = "编辑";
	actionItemRight.isSelected = false;
	if (data != null && data.size() == 0) {
	    actionItemRight.visibility = View.INVISIBLE;
	}
	updateActionBar();
	isEdit = false;
    }

    /**
     * Called by the hosting activity. Until this runs, updateActionBar does nothing and bar taps
     * don't reach this page.
     */
    public void setActionBar(ActionBarView actionbar) {
	this.mActionBarView = actionbar;
	this.mActionBarView.setOnActionBarClickListener(
		new FavoritesActionBarClickListener(this));
    }

    /**
     * Builds the config only once, and later calls only refresh the sync item. The right item is
     * made visible only if data already has items; otherwise it keeps the default config's setting
     * until FavoritesHandler sets it.
     */
    private void initActionBar() {
	if (mActionBarConfig == null) {
	    mActionBarConfig = ActionBarView.getDefaultBarConfig();
	    mActionBarConfig.leftConfig.text = getString(R.string.my_favorites);
	    mActionBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
	    if (data.size() > 0) {
		mActionBarConfig.rightConfig.visibility = View.VISIBLE;
		if (isEdit) {
		    mActionBarConfig.rightConfig.text = getResources().getString(R.string.label_done);
		} else {
		    mActionBarConfig.rightConfig.text = getResources().getString(R.string.btn_text_edit);
		}
	    }
	}
	updateSyncView();
    }

    /**
     * Creates the DAO, registers for sync completion (undone in onDestroy) and starts the first
     * load.
     */
    private void initBase() {
	collectionsDao = new CollectionsDao(getActivity());
	SyncController.instance().registerSyncLoadListener(this);
	onDateUpdate();
    }

    /**
     * Sets up the empty-state view with its button hidden. It binds the grid to an adapter over
     * data, with this fragment as the item listener.
     */
    private void initUI(View rootView) {
	extralViewLayout = (ExtralViewLayout) rootView.findViewById(R.id.extral_favorites);
	extralViewLayout.setLoading(false);
	extralViewLayout.getTextView().setText("暂无收藏记录");
	extralViewLayout.getButton().setVisibility(View.INVISIBLE);

	mPullToRefreshGridView = (PullToRefreshGridView) rootView
		.findViewById(R.id.favorit_pull_gridview);
	mGridviewUpdateRecordAdapter = new ComicGridAdapter(data, getActivity());
	mGridView = mPullToRefreshGridView
		.getRefreshableView();
	mGridView.setAdapter(mGridviewUpdateRecordAdapter);
	mGridviewUpdateRecordAdapter.setListener(this);
    }

    // ActionBar
    @Override
    public ActionBarConfig getActionBarConfig() {
	return mActionBarConfig;
    }

    @Override
    public String getPageTitle() {
	return "收藏";
    }

    @Override
    public void changeTitle(String title) {
    }

    @Override
    public void resetTitle() {
    }

    @Override
    public ActionBarConfig restoreActionBarConfig() {
	// Makes the config saved by backupActionBarConfig the current one again.
	mActionBarConfig = backupConfig;
	return null;
    }

    @Override
    public void backupActionBarConfig(ActionBarConfig oldActionBarConfig) {
	backupConfig = oldActionBarConfig;
    }

    public void updateActionBar() {
	if (mActionBarView != null) {
	    // Skipped while no bar view has been set.
	    mActionBarView.loadConfig(mActionBarConfig);
	}
    }

    /**
     * The right item toggles edit mode by its state, unless the user id is above 0 and a favorites
     * sync is running, in which case a toast is shown instead. The sync item starts a favorite
     * sync only when none is running and edit mode is off.
     */
    public boolean onActionBarClick(ActionBarItem actionItem) {
	// 1 编辑，3 同步
	if (actionItem.type == ActionBarItem.TYPE_RIGHT) {
	    // 正在同步不允许
	    if (UserManager.instance().getUserId() > 0
		    && SyncController.instance().isFavoriteSync()) {
		Toast.makeText(getActivity(), "正在同步...", Toast.LENGTH_SHORT)
			.show();
	    } else {
		actionItemRight = actionItem;
		if (actionItem.state == 0) {
		    IntoEditState();
		} else if (actionItem.state == 1) {
		    IntoNormalState();
		}
		refreshFavoritesView();
	    }
	} else if (actionItem.type == ActionBarItem.TYPE_RIGHT00) {
	    // 同步
	    if (!SyncController.instance().isFavoriteSync() && !isEdit) {
		SyncController.instance().startSyncFavorite();
		updateSyncView();
		updateActionBar();
	    }
	}
	return true;
    }

    /**
     * Does the same work as onActionBarClick, but only when the base class does not consume the
     * tap first. It returns true either way.
     */
    @Override
    public boolean onActionBarTouchEvent(ActionBarItem actionItem) {
	if (!super.onActionBarTouchEvent(actionItem)) {
	    // 1 编辑，3 同步
	    if (actionItem.type == ActionBarItem.TYPE_RIGHT) {
		// 正在同步不允许
		if (UserManager.instance().getUserId() > 0
			&& SyncController.instance().isFavoriteSync()) {
		    Toast.makeText(getActivity(), "正在同步...", Toast.LENGTH_SHORT)
			    .show();
		} else {
		    actionItemRight = actionItem;
		    if (actionItem.state == 0) {
			IntoEditState();
		    } else if (actionItem.state == 1) {
			IntoNormalState();
		    }
		    refreshFavoritesView();
		}
	    } else if (actionItem.type == ActionBarItem.TYPE_RIGHT00) {
		// 同步
		if (!SyncController.instance().isFavoriteSync() && !isEdit) {
		    SyncController.instance().startSyncFavorite();
		    updateSyncView();
		    updateActionBar();
		}
	    }
	}
	return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	Log.v(TAG,"onCreateView");
	View rootView = inflater.inflate(R.layout.page_sub_favorites_fragment,
		null);
	// Order matters here: initUI must create the adapter and the empty view before initBase starts
	// a load, because the handler and refreshFavoritesView use both.
	initActionBar();
	initUI(rootView);
	initBase();
	return rootView;
    }

    @Override
    public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
	return null;
    }

    @Override
    public void onDestroy() {
	// Drops the sync listener registered in initBase.
	SyncController.instance().unRegisterSyncLoadListener(this);
	super.onDestroy();
    }

    /**
     * Queues a LoadCollectionsTask on the shared fixed pool. The result arrives through handler
     * message 100.
     */
    final void onDateUpdate() {
	LoadCollectionsTask task = new LoadCollectionsTask(this);
	task.executeOnExecutor(ThreadPoolManager2.getInstance().getFixedPool(), new Void[0]);
    }

    /**
     * Passes the edit flag to the adapter and redraws the grid. Call it after any change to data
     * or isEdit.
     */
    final void refreshFavoritesView() {
	mGridviewUpdateRecordAdapter.setEditMode(isEdit);
	mGridviewUpdateRecordAdapter.notifyDataSetChanged();
    }

    /**
     * With isDel, the item leaves data and the grid at once, and the empty view and normal mode
     * follow if it was the last one. DeleteCollectionTask then removes it locally and remotely on
     * a new thread. Without isDel, a detail screen opens.
     */
    @Override
    public void onGridItemClick(View view, ComicsDetail item, boolean isDel) {
	if (isDel) {
	    data.remove(item);
	    refreshFavoritesView();

	    if (data.size() == 0) {
		extralViewLayout.setVisibility(View.VISIBLE);
		IntoNormalState();
	    }
	    // 删除收藏
	    new Thread(new DeleteCollectionTask(this,item)).start();

	} else {
	    // 跳转详情界面
	    Intent intent = null;
	    // Origins 2 and 4 open the studio detail screen, and any other origin opens the standard
	    // one.
	    if (item.origin == 2
		    || item.origin == 4) {
		intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
	    } else {
		intent = new Intent(getActivity(), ComicDetailActivity.class);
	    }
	    intent.putExtra("comicDetail", item);
	    startActivity(intent);
	}
    }

    @Override
    public void onIntoPage() {
	Log.v(TAG,"onIntoPage");
	// Favorites reload every time the page is entered.
	RefreshFavoritesTask task = new RefreshFavoritesTask(this);
	task.execute(new Void[0]);
	MobclickAgent.onPageStart(TITLE);
    }

    @Override
    public void onLeavePage() {
	Log.v(TAG,"onLeavePage");
	// Leaving the page drops edit mode, so it is not still active on return.
	if (isEdit) {
	    IntoNormalState();
	    refreshFavoritesView();
	}
	MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    public void onPause() {
	super.onPause();
	// Only the current page reports pause and resume to analytics. Page switches are covered by
	// onIntoPage and onLeavePage.
	if (isCurrentPage(this)) {
	    MobclickAgent.onPageEnd(TITLE);
	}

	Log.v(TAG,"onPause");
    }

    @Override
    public void onResume() {
	super.onResume();
	if (isCurrentPage(this)) {
	    MobclickAgent.onPageStart(TITLE);
	}
	Log.v(TAG,"onResume");
    }

    @Override
    public void onStart() {
	super.onStart();
	if (isCurrentPage(this)) {
	    Log.v(TAG,"onStart");
	}
	Log.v(TAG,"onStart");
    }

    @Override
    public void onStop() {
	super.onStop();
	if (isCurrentPage(this)) {
	    Log.v(TAG,"onStop");
	}
	Log.v(TAG,"onStop");
    }

    @Override
    public void onSyncComplete(int syncType) {
	// Reloads only while the fragment is added, and only for sync types 0, 1 and 2.
	if (isAdded()) {
	    if (syncType == 0
		    || syncType == 1
		    || syncType == 2) {
		onDateUpdate();
	    }
	}
    }

    /**
     * Hides the sync item for user id 0. Otherwise it shows the item with a transparent
     * background, in state 2 while a favorites sync runs and 0 otherwise. It does nothing before
     * the config exists.
     */
    final void updateSyncView() {
	if (mActionBarConfig != null) {
	    if (UserManager.instance().getUserId() == 0) {
		mActionBarConfig.rightConfig00.visibility = View.GONE;
	    } else {
		mActionBarConfig.rightConfig00.text = getResources().getString(R.string.sync);
		mActionBarConfig.rightConfig00.visibility = View.VISIBLE;
		mActionBarConfig.rightConfig00.backgoundId = android.R.color.transparent;
		// 状态//同步进度
		if (SyncController.instance().isFavoriteSync()) {
		    // 正在执行同步任务
		    mActionBarConfig.rightConfig00.state = 2;
		} else {
		    mActionBarConfig.rightConfig00.state = 0;
		}
	    }
	}
    }
}
