/*
 * Shows, page by page, the caobars the user manages in a pull-to-refresh grid, and opens a caobar
 * when its cell is tapped. onCreateView builds the grid and requests page 1, and onScroll requests
 * each later page when the end of the grid is reached. A CaobarManagerRequestListener stores the
 * server total, clears the loading flag and hands the result to the handler, either as a
 * CaobarManagerUpdater that appends cells or as a status message. onActivityResult lowers the
 * message counts shown in the grid when a screen reports handled messages.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.my.bean.mycaobar.MyCaobarData;
import com.obnevel.comics.my.caobar.api.CaobarApi;
import com.obnevel.comics.my.view.adapter.CaobarManagerAdapter;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

public class CaobarManagerFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Context context;
	private PullToRefreshGridView gridView;
	CaobarManagerAdapter adapter;
	private CaobarApi requester;
	/**
	 * Page most recently asked for, starting at 1; the listener lowers it again when a later page
	 * fails.
	 */
	int page = 1;
	/**
	 * Server total, zero until a non-empty page arrives, so no paging happens before the first
	 * success.
	 */
	int totalCount;
	/**
	 * Guards against stacking requests: true from loadData until the listener has handled the
	 * response.
	 */
	boolean loading;
	ExtralViewLayout extralView;

	/**
	 * Bound to the looper of the thread that constructs the fragment, where updates and status
	 * messages run.
	 */
	Handler handler = new CaobarManagerHandler(this);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Pages only when the last visible cell reaches the end, the server reports more items
		// than the adapter holds, and no request is pending. Example: 20 cells loaded and a total
		// of 50 gives page 2.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount) && (totalCount > adapter.getCount()) && !loading) {
			Log.i("CaobarMannagerFragment", "mMyCaobarMannagerAdapter.getCount():" + adapter.getCount());
			this.page += 1;
			loadData();
		}
	}

	private void loadData() {
		loading = true;
		// Unlike the followed tab, no account id is passed; each page is 20 items.
		requester.getManagedCaobars(this.context, page, 20, new CaobarManagerRequestListener(this));
	}

	private void initViews(View view) {
		extralView = (ExtralViewLayout) view.findViewById(R.id.extralViewLayout);
		this.gridView = ((PullToRefreshGridView) view.findViewById(R.id.maycaobar_mannager_gridview));
		this.adapter = new CaobarManagerAdapter(context);
		this.requester = new CaobarApi();
		GridView grid = gridView.getRefreshableView();
		grid.setAdapter(adapter);
		grid.setOnScrollListener(this);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Results with another code, or without data, are ignored.
		if (resultCode == -1 && requestCode == 100 && null != data) {
			int handleNum = data.getIntExtra("handleNum", 0);
			if (handleNum > 0) {// 更新数据
				// A handleNum of 0 or less, including a missing extra, leaves the counts
				// unchanged.
				adapter.decreaseMessageTotal(handleNum);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates from the context stored in onAttach, so onAttach must have run before the view
		// is created.
		View view = LayoutInflater.from(this.context).inflate(R.layout.mycaobar_mannager_layout, null);
		initViews(view);
		loadData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		CaoBarModel caoBarModel = new CaoBarModel();
		// Reads the item straight from the adapter by position, then copies its fields into a
		// CaoBarModel for the detail screen.
		MyCaobarData myMannageCaoBarData = (MyCaobarData) adapter.getItem(position);
		caoBarModel.state = myMannageCaoBarData.state;
		caoBarModel.caobarId = (int) myMannageCaoBarData.caobarId;
		caoBarModel.caobarName = myMannageCaoBarData.caobarName;
		caoBarModel.createDate = myMannageCaoBarData.createDate;
		caoBarModel.followTotal = myMannageCaoBarData.followTotal;
		caoBarModel.tucaoTotal = myMannageCaoBarData.tucaoTotal;
		caoBarModel.message = myMannageCaoBarData.message;

		// Only states Y and N, in any case, open a screen; any other or null state leaves the tap
		// with no effect.
		if ("Y".equalsIgnoreCase(caoBarModel.state)) {// 有效
			// 跳转到槽吧详情
			Intent intent = new Intent(this.getActivity(), CaoBarDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("caobarmodel", caoBarModel);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if ("N".equalsIgnoreCase(caoBarModel.state)) {// 槽吧处于无效状态，不能调转到详情
			// 提示为什么无效的Acitivity
			Intent intent = new Intent(this.getActivity(), InvalidRemindActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("caobarname", caoBarModel.caobarName);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
