/*
 * Shows the user's downloaded comics with used and free storage, and lets the user pick items for
 * deletion in an edit mode toggled from the action bar's right item. Each onResume or onIntoPage
 * starts two background threads, and DownloadHandler applies query results to data, the size
 * labels and the action bar config. Edit state lives in isEdit, isCheck and delData;
 * refreshHistoryView copies the first two to the adapter. updateActionBar pushes mActionBarConfig
 * to the ActionBarView given by setActionBar and does nothing until that is called.
 */
package com.obnevel.comics.my.view.download;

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

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.shelf.DownloadDetailActivity;
import com.obnevel.comics.activity.shelf.adapter.DownloadCheckListener;
import com.obnevel.comics.activity.shelf.adapter.DownloadListAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadPageFragment extends PageFragment implements
		AdapterView.OnItemClickListener, DownloadCheckListener {
	private final String TAG = DownloadPageFragment.class.getSimpleName();
	private static final String TITLE = "下载";
	/**
	 * These are package-visible so DownloadHandler can update them.
	 */
	ExtralViewLayout extralViewLayout;
	TextView tvDownedSize;
	TextView tvRemainSize;
	private PullListView pullListView;
	UserDownLoadDao downLoadDao;
	private LinearLayout linearBottom;
	Button btnAll;
	Button btnDel;
	/**
	 * The same list object is handed to the adapter in initUI; it is cleared and refilled in
	 * place, never reassigned.
	 */
	List<ComicsDetail> data = new ArrayList<ComicsDetail>();
	/**
	 * Items checked for deletion in edit mode; IntoNormalState empties it.
	 */
	List<ComicsDetail> delData = new ArrayList<ComicsDetail>();

	private DownloadListAdapter historyAdapter;
	/**
	 * These match the message codes DownloadHandler switches on.
	 */
	private final int QUERY_DOWNLOAD = 100;
	private final int QUERY_SDCARD = 200;

	private ActionBarView mActionBarView;
	ActionBarView.ActionBarConfig mActionBarConfig;
	/**
	 * isEdit marks edit mode and isCheck is the select-all flag given to the adapter;
	 * IntoNormalState resets both.
	 */
	private boolean isEdit = false;
	boolean isCheck = false;
	/**
	 * Set only in onActionBarClick, so the two state methods that change it act on the item from
	 * the last right-item click.
	 */
	private ActionBarView.ActionBarItem actionItemRight;
	/**
	 * Stored by backupActionBarConfig and put back into mActionBarConfig by
	 * restoreActionBarConfig.
	 */
	private ActionBarView.ActionBarConfig backupConfig;

	/**
	 * initUI creates the adapter over data and the buttons that the state methods later change,
	 * initActionBar builds the config once, and initBase creates the DAO.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.page_sub_download_fragment, null);
		initUI(view);
		initActionBar();
		initBase();
		return view;
	};

	/**
	 * Switches the right item to state 1 with its done label, resets the select-all label and
	 * shows the bottom bar; onActionBarClick sends the next click on that item to IntoNormalState.
	 */
	private void IntoEditState() {
		actionItemRight.state = 1;
		actionItemRight.text = "完成";
		actionItemRight.isSelected = true;
		updateActionBar();
		isEdit = true;
		btnAll.setText("全选");
		linearBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the right item to state 0 and hides it when there is nothing to edit, drops every
	 * selection and greys out the delete button.
	 */
	final void IntoNormalState() {
		actionItemRight.state = 0;
		actionItemRight.text = "编辑";
		actionItemRight.isSelected = false;
		if (null != data && data.size() == 0) {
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

	private void getSdCardSize() {
		new Thread(new StorageSizeRunnable(this)).start();

	}

	/**
	 * Created along with the fragment, so it is bound to the looper of the thread that creates the
	 * fragment.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * Gives the delete button its active look only while at least one item is checked.
	 */
	final void hasItemCheck() {
		if (delData.size() > 0) {
			btnDel.setBackgroundResource(R.drawable.btn_bottom_del_selector);
			btnDel.setTextColor(Color.parseColor("#ffffff"));
		} else {
			btnDel.setBackgroundResource(R.drawable.btn_bottom_del);
			btnDel.setTextColor(Color.parseColor("#bfbfbf"));
		}
	}

	/**
	 * The config is built only once. The right-button text is set here only if data already has
	 * items; otherwise DownloadHandler sets it after a non-empty load.
	 */
	private void initActionBar() {
		if (mActionBarConfig == null) {
			mActionBarConfig = ActionBarView.getDefaultBarConfig();
			mActionBarConfig.leftConfig.text = getString(R.string.my_download);
			mActionBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
			if (data.size() > 0) {
				mActionBarConfig.rightConfig.text = "编辑";
				mActionBarConfig.rightConfig.isSelected = false;
			}
		}

	}

	private void initBase() {
		downLoadDao = new UserDownLoadDao(getActivity());

	}

	private void initUI(View view) {
		extralViewLayout = (ExtralViewLayout) view
				.findViewById(R.id.extral_down);
		extralViewLayout.setLoading(false);
		extralViewLayout.getTextView().setText("暂无下载记录");
		extralViewLayout.getButton().setVisibility(View.INVISIBLE);
		tvDownedSize = (TextView) view.findViewById(R.id.tv_downloaded_size);
		tvRemainSize = (TextView) view.findViewById(R.id.tv_remaining_size);
		pullListView = (PullListView) view.findViewById(R.id.pull_listview);
		historyAdapter = new DownloadListAdapter(data, getActivity());
		historyAdapter.setEditMode(isEdit);
		historyAdapter.selectAll(isCheck);
		historyAdapter.setCheckListener(this);
		pullListView.setAdapter(historyAdapter);
		pullListView.setOnItemClickListener(this);
		linearBottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
		btnAll = (Button) view.findViewById(R.id.btn_all);
		btnDel = (Button) view.findViewById(R.id.btn_del);

		btnAll.setOnClickListener(new SelectAllClickListener(this));
		btnDel.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * True only when both lists are non-null, the same length and equal element by element in
	 * order; two empty lists compare equal, and a null list never does.
	 */
	private boolean isEquals(List<ComicsDetail> comicsDetailList) {
		boolean flag = false;
		if (comicsDetailList != null && data != null
				&& comicsDetailList.size() == data.size()) {
			for (int i = 0; i < comicsDetailList.size(); i++) {
				if (!data.get(i).equals(comicsDetailList.get(i))) {
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}

	private void queryDownloadRecord() {
		new Thread(new LoadDownloadedRunnable(this)).start();

	}

	public void setActionBar(ActionBarView actionBarView) {
		mActionBarView = actionBarView;
		mActionBarView
				.setOnActionBarClickListener(new ActionBarClickListener(this));
	}

	/**
	 * Call this after any change to isEdit or isCheck so the adapter reflects the new values.
	 */
	final void refreshHistoryView() {
		historyAdapter.setEditMode(isEdit);
		historyAdapter.selectAll(isCheck);
		historyAdapter.notifyDataSetChanged(); // 刷新视图
	}

	/**
	 * Type 1 is a checkbox toggle that adds the item to delData or removes it; any other type
	 * opens the download detail screen, but only outside edit mode. The parameters isCheck and
	 * data hide the fields of the same name in this method.
	 */
	@Override
	public void OnItemChecked(int type, boolean isCheck, ComicsDetail data) {
		// 如果是多选
		if (type == 1) {
			if (isCheck) {
				delData.add(data);
			} else {
				delData.remove(data);
			}
			hasItemCheck();
		} else if (!isEdit) { // 如果不是多选并且不是编辑状态
			Intent intent = new Intent(getActivity(),
					DownloadDetailActivity.class);
			intent.putExtra("comicDetail", data);
			startActivity(intent);
		}
	}

	/**
	 * Outside edit mode, opens the studio detail screen for origin 2 or 4 and the regular comic
	 * detail screen for any other origin.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isEdit) {
			ComicsDetail comicsDetail = (ComicsDetail) parent
					.getItemAtPosition(position);
			Intent intent;
			if (comicsDetail.origin == 2 || comicsDetail.origin == 4) {
				intent = new Intent(getActivity(),
						StudioComicsDetailActivity.class);
			} else {
				intent = new Intent(getActivity(), ComicDetailActivity.class);
			}
			intent.putExtra("comicDetail", comicsDetail);
			startActivity(intent);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStart");
		}

	}

	/**
	 * Reloads the records and the storage sizes on every resume, so each showing of the page
	 * queries afresh.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		queryDownloadRecord();
		getSdCardSize();
		MobclickAgent.onPageStart(TITLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isCurrentPage(this)) {
			MobclickAgent.onPageEnd(TITLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isCurrentPage(this)) {
			Log.v(TAG, "onStop");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		return mActionBarConfig;
	}

	@Override
	public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public String getPageTitle() {
		return TITLE;
	}

	/**
	 * Handles only the right item: state 0 enters edit mode and state 1 leaves it. Every click is
	 * reported as consumed.
	 */
	public boolean onActionBarClick(ActionBarView.ActionBarItem actionitem) {
		if (actionitem.type == ActionBarItem.TYPE_RIGHT) {
			// 通知刷新
			actionItemRight = actionitem;
			if (actionitem.state == 0) {
				IntoEditState();
			} else if (actionitem.state == 1) {
				IntoNormalState();
			}
			refreshHistoryView();
		}
		return true;

	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		return true;
	}

	@Override
	public void onIntoPage() {
		Log.v(TAG, "onIntoPage");
		queryDownloadRecord();
		getSdCardSize();
		MobclickAgent.onPageStart(TITLE);
	}

	/**
	 * Leaving the page in edit mode drops the selection, so the page reopens in normal mode.
	 */
	@Override
	public void onLeavePage() {
		Log.v(TAG, "onLeavePage");
		if (isEdit) {
			IntoNormalState();
			refreshHistoryView();
		}
		MobclickAgent.onPageEnd(TITLE);
	}

	@Override
	public void backupActionBarConfig(ActionBarView.ActionBarConfig actionBarConfig) {
		backupConfig = actionBarConfig;
	}

	/**
	 * Puts the backed-up config back into mActionBarConfig but returns null.
	 */
	@Override
	public ActionBarView.ActionBarConfig restoreActionBarConfig() {
		mActionBarConfig = backupConfig;
		return null;
	}

	@Override
	public void changeTitle(String title) {

	}

	@Override
	public void resetTitle() {

	}

	/**
	 * Does nothing until setActionBar has supplied the view.
	 */
	public void updateActionBar() {
		if (mActionBarView != null)
			mActionBarView.loadConfig(mActionBarConfig);
	}
}
