/*
 * Shows the user's reading history as a list, with an edit mode for multi-select deletion and a
 * sync item in the action bar. Loading goes through LoadHistoryTask, which posts its result to the
 * ReadHistoryHandler held in handler; that handler fills data and refreshes the adapter. The
 * listener classes in this package read and write the package-private fields data, delData,
 * isEdit, isCheck, btnAll and btnDel directly, so these fields are state shared between them. The
 * host must call setActionBar for action bar changes to appear. Sync completions from
 * SyncController trigger a reload while the fragment is added.
 */
package com.obnevel.comics.my.view.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.shelf.adapter.ReadHistoryAdapter;
import com.obnevel.comics.activity.shelf.adapter.ReadHistoryCheckListener;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.controller.SyncController.SyncCompleteListener;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadHistoryPageFragment extends PageFragment implements
		AdapterView.OnItemClickListener, ReadHistoryCheckListener, OnRequestListener,
		SyncCompleteListener {

	private final String TAG = ReadHistoryPageFragment.class.getSimpleName();

	private static final String TITLE = "阅读历史";// 页面title

	private PullListView pullListView;// 列表控件

	/**
	 * These are the rows currently shown. ReadHistoryHandler refills the list in place, and
	 * DeleteClickListener removes rows from it.
	 */
	List<ComicsDetail> data = new ArrayList<ComicsDetail>();// 数据及项目列表
	/**
	 * These are the checked rows. OnItemChecked and select-all fill the list, and IntoNormalState
	 * and every delete empty it.
	 */
	List<ComicsDetail> delData = new ArrayList<ComicsDetail>();// 待删除项目列表
	private LinearLayout linearBottom;// 下边按钮布局
	Button btnAll, btnDel;// 按钮

	ReadHistoryDao historyDao;// 阅读历史
	private ActionBarView mActionBarView;// actionbar

	ActionBarConfig mActionBarConfig;// actionbar参数

	private ActionBarConfig backupConfig;// 备份actionbar参数
	ExtralViewLayout extralViewLayout;// 没有数据时UI
	/**
	 * This is set only when the right item is tapped in onActionBarClick. It stays null until that
	 * first tap, and IntoEditState and IntoNormalState use it without a null check.
	 */
	private ActionBarItem actionItemRight;
	private Context mContext;
	boolean isEdit = false;// 是否为编辑状态

	boolean isCheck = false;// 是否为全选状态

	private ReadHistoryAdapter historyAdapter;// 适配器
	/**
	 * This has the same value as the message what that LoadHistoryTask sends and
	 * ReadHistoryHandler handles.
	 */
	private final int QUERY_HISTORY = 100;// 查询阅读历史

	/**
	 * The handler is created with the fragment, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new ReadHistoryHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.page_sub_history_fragment, null);
		// initUI has to run before initBase, because initBase starts a load whose result touches
		// extralViewLayout and the adapter.
		initUI(convertView);
		initActionBar();// 初始化actionbar
		initBase();// 初始化基本元素
		Log.i(TAG, "ReadHistoryPageFragment onCreateView");
		return convertView;
	}

	// 初始化基本元素
	private void initBase() {
		historyDao = new ReadHistoryDao(getActivity());
		// From here until onDestroy unregisters it, sync completions call onSyncComplete.
		SyncController.instance().registerSyncLoadListener(this);
		onDataUpdate();
	}

	// 进入编辑状态
	private void IntoEditState() {
		// State 1 marks the right item as the 完成 button, so the next tap makes onActionBarClick
		// leave edit mode.
		actionItemRight.state = 1;
		actionItemRight.text = "完成";
		actionItemRight.isSelected = true;
		updateActionBar();

		isEdit = true;

		btnAll.setText("全选");
		// 设置整体编辑状态
		linearBottom.setVisibility(View.VISIBLE);
	}

	// 退出编辑状态
	final void IntoNormalState() {
		actionItemRight.state = 0;
		actionItemRight.text = "编辑";
		actionItemRight.isSelected = false;
		// The edit item is hidden once the list is empty, for example after every row has been
		// deleted.
		if (data != null && data.size() == 0) {
			actionItemRight.visibility = View.INVISIBLE;
		}
		updateActionBar();

		isEdit = false;
		isCheck = false;

		linearBottom.setVisibility(View.GONE);

		delData.clear();

		btnDel.setBackgroundResource(R.drawable.shape_border_solid_gray);
		btnDel.setTextColor(Color.parseColor("#bfbfbf"));
	}

	// 判断是否有选择项
	final void hasItemCheck() {
		// The delete button looks active only while at least one row is checked.
		if (delData.size() > 0) {
			// 按键有效
			btnDel.setBackgroundResource(R.drawable.btn_bottom_del_selector);
			btnDel.setTextColor(Color.parseColor("#ffffff"));
		} else {
			// 按键无效
			btnDel.setBackgroundResource(R.drawable.shape_border_solid_gray);
			btnDel.setTextColor(Color.parseColor("#bfbfbf"));
		}
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {

		// The config is built only once, and later calls reuse it. On the first call data is still
		// empty because initBase has not loaded yet, so the edit item keeps the default config
		// until ReadHistoryHandler sets it.
		if (mActionBarConfig == null) {
			ActionBarConfig config = ActionBarView.getDefaultBarConfig();
			config.leftConfig.text = getString(R.string.my_history);
			config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
			if (data.size() > 0) {
				config.rightConfig.visibility = View.VISIBLE;
				config.rightConfig.text = getString(R.string.btn_text_edit);
				config.rightConfig.isSelected = false;
			}
			mActionBarConfig = config;
		}
		updateSyncView();
		// 更新到自定义View中
		if (mActionBarView != null) {
			mActionBarView.loadConfig(mActionBarConfig);
		}
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		// This always returns true. Action bar taps reach onActionBarClick through the listener
		// installed in setActionBar.
		return true;
	}

	/**
	 * Handles the edit item (TYPE_RIGHT) and the sync item (TYPE_RIGHT00), and always returns
	 * true.
	 */
	public boolean onActionBarClick(ActionBarItem actionItem) {
		// 编辑
		if (actionItem.type == ActionBarItem.TYPE_RIGHT) {
			// While getUserId is non-negative and a history sync is running, switching edit mode
			// is refused with a toast.
			if (UserManager.instance().getUserId() >= 0 && SyncController.instance().isHistorySync()) {
				// 如果正在同步，则显示Toast
				Toast.makeText(getActivity(), "正在同步...", Toast.LENGTH_SHORT).show();
			} else {
				// The tapped item is kept so that IntoEditState and IntoNormalState can change its
				// text and state in place.
				actionItemRight = actionItem;
				if (actionItem.state == 0) {
					// 进入编辑状态
					IntoEditState();
				} else if (actionItem.state == 1) {
					// 退出编辑状态
					IntoNormalState();
				}
				// 刷新
				refreshHistoryView();
			}
		}
		// 同步
		else if (actionItem.type == ActionBarItem.TYPE_RIGHT00) {
			// A sync starts only when none is running and the list is not in edit mode. The sync
			// item is then redrawn so it shows its running state 2.
			if (!SyncController.instance().isHistorySync() && !isEdit) {
				SyncController.instance().startSyncHistory();
				updateSyncView();
				updateActionBar();
			}
		}
		return true;
	}

	private void initUI(View convertView) {
		extralViewLayout = (ExtralViewLayout) convertView
				.findViewById(R.id.extral_read);
		// The empty-state view shows fixed text, and its button is hidden.
		extralViewLayout.setLoading(false);
		TextView textView = extralViewLayout.getTextView();
		textView.setText("暂无阅读历史");
		Button button = extralViewLayout.getButton();
		button.setVisibility(View.INVISIBLE);

		pullListView = (PullListView) convertView
				.findViewById(R.id.pull_listview);
		// The adapter is given the same data list, so filling data and then calling
		// refreshHistoryView shows the new rows.
		historyAdapter = new ReadHistoryAdapter(data, getActivity());
		historyAdapter.setEditMode(isEdit);// 设置编辑状态
		historyAdapter.selectAll(isCheck);// 设置全选状态
		historyAdapter.setCheckListener(this);// 设置监听
		pullListView.setAdapter(historyAdapter);// 设置适配器
		pullListView.setOnItemClickListener(this);// 设置单击事件

		// 初始化下边布局内元素
		linearBottom = (LinearLayout) convertView
				.findViewById(R.id.linear_bottom);// 下边布局
		btnAll = (Button) convertView.findViewById(R.id.btn_all);// 全选
		btnDel = (Button) convertView.findViewById(R.id.btn_del);// 删除

		// 设置监听
		btnAll.setOnClickListener(new AllCheckClickListener(this));
		btnDel.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * 查询阅读历史并刷新界面
	 */
	final void onDataUpdate() {
		// The task runs on the shared fixed pool instead of the default AsyncTask executor. It is
		// started from initBase, onSyncComplete and RefreshDataTask.
		new LoadHistoryTask(this).executeOnExecutor(
				ThreadPoolManager2.getInstance().getFixedPool());
	}

	@Override
	public String getPageTitle() {
		// This is the title the page reports. The analytics calls use TITLE instead.
		return "阅历";
	}

	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
		Log.v(TAG, "onCreateView");
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// 非编辑状态下才可进入
		if (!isEdit) {
			Intent intent;
			ComicsDetail comicsDetail = (ComicsDetail) parent
					.getItemAtPosition(position);
			// Origins 2 and 4 open StudioComicsDetailActivity, and every other origin opens
			// ComicDetailActivity. The tapped ComicsDetail is passed in both cases.
			if (comicsDetail.origin == 2 || comicsDetail.origin == 4) {
				intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
			} else {
				// 进入漫画详情
				intent = new Intent(getActivity(), ComicDetailActivity.class);
			}
			intent.putExtra("comicDetail", comicsDetail);
			startActivity(intent);
		}
	}

	@Override
	public void OnItemChecked(boolean isCheck, ComicsDetail item) {
		// 选中
		if (isCheck) {
			// 加入删除数组
			delData.add(item);
		}
		// 未选中
		else {
			// 从删除数组中删除
			delData.remove(item);
		}

		// 判断是否有选中项
		hasItemCheck();

	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public void resetTitle() {

	}

	@Override
	public ActionBarConfig getActionBarConfig() {
		return null;
	}

	@Override
	public void backupActionBarConfig(ActionBarConfig config) {
		this.backupConfig = config;
	}

	@Override
	public ActionBarConfig restoreActionBarConfig() {
		mActionBarConfig = this.backupConfig;
		// The backed-up config becomes mActionBarConfig, and null is returned to the caller.
		return null;
	}

	@Override
	public void onResponse(String url, int status, Object responseObject,
			int paramer1, Request request, Map<String, String> map) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing is recorded here only when this fragment is the current page.
		// onIntoPage and onLeavePage record it when pages are switched.
		if (isCurrentPage(this)) {
			MobclickAgent.onPageStart(TITLE); // 统计页面
		}
		Log.v(TAG, "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isCurrentPage(this)) {
			MobclickAgent.onPageEnd(TITLE);
		}
		Log.v(TAG, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStop");
		}
		Log.v(TAG, "onStop");
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStart");
		}
	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		// 刷新数据
		new RefreshDataTask(this).execute();
		MobclickAgent.onPageStart(TITLE);
	}

	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		// 若正处于编辑状态，则退出
		if (isEdit) {
			// Leaving the page drops edit mode. IntoNormalState also clears delData and greys the
			// delete button.
			IntoNormalState();
			// 刷新页面
			refreshHistoryView();
		}
		MobclickAgent.onPageEnd(TITLE);
	}

	final void refreshHistoryView() {
		// The edit and select-all flags are pushed to the adapter before it is notified, so state
		// changes show only after this call.
		historyAdapter.setEditMode(isEdit);
		historyAdapter.selectAll(isCheck);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSyncComplete(int result) {
		// Sync callbacks can arrive while the fragment is not added, and in that case they are
		// ignored.
		if (!isAdded()) {
			return;
		}
		// Results 0 and 2 trigger a reload, and any other result leaves the list as it is.
		if (result == 0 || result == 2) {
			// 刷新数据
			onDataUpdate();
		}
	}

	@Override
	public void onDestroy() {
		SyncController.instance().unRegisterSyncLoadListener(this);
		super.onDestroy();
	}

	final void updateSyncView() {
		if (mActionBarConfig != null) {
			// A user id of 0 hides the sync item. Any other id shows it, with state 2 while a
			// history sync runs and 0 otherwise. Only the config changes here, so updateActionBar
			// is needed to show it.
			if (UserManager.instance().getUserId() == 0) {
				mActionBarConfig.rightConfig00.visibility = View.INVISIBLE;
			} else {
				mActionBarConfig.rightConfig00.text = "同步";
				mActionBarConfig.rightConfig00.visibility = View.VISIBLE;
				mActionBarConfig.rightConfig00.backgoundId = android.R.color.transparent;
				if (SyncController.instance().isHistorySync()) {
					mActionBarConfig.rightConfig00.state = 2;
				} else {
					mActionBarConfig.rightConfig00.state = 0;
				}
			}
		}
	}

	public void updateActionBar() {
		if (mActionBarView != null) {
			mActionBarView.loadConfig(mActionBarConfig);
		}
	}

	public void setActionBar(ActionBarView actionBarView) {
		this.mActionBarView = actionBarView;
		// Each call installs a new ActionBarClickListener, which closes the activity on the left
		// item and sends other taps to onActionBarClick.
		this.mActionBarView.setOnActionBarClickListener(new ActionBarClickListener(this));
	}
}
