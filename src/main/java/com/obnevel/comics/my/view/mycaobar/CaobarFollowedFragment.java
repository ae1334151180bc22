/*
 * Shows, page by page, the caobars an account follows in a pull-to-refresh list, and opens a
 * caobar when its row is tapped. onCreateView builds the list and asks CaobarApi for page 1, and
 * onScroll asks for each later page once the bottom of the list is reached. Each request reports
 * to a CaobarFollowedRequestListener, which stores the server total, clears the loading flag and
 * passes the result to the handler: either a CaobarFollowedUpdater that appends rows, or an empty
 * message that shows status text. The fields page, totalCount, loading, adapter and extralView are
 * package-visible because those helper classes read and write them.
 */
package com.obnevel.comics.my.view.mycaobar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.my.bean.mycaobar.MyFollowedCaobarContent;
import com.obnevel.comics.my.caobar.api.CaobarApi;
import com.obnevel.comics.my.view.adapter.FollowedCaobarAdapter;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

public class CaobarFollowedFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Context context;
	private PullToRefreshListView listView;
	FollowedCaobarAdapter adapter;
	private CaobarApi requester;
	/**
	 * Page most recently asked for, starting at 1; the listener steps it back when a later page
	 * fails, so the next scroll asks for that page again.
	 */
	int page = 1;
	/**
	 * Total reported by the server; it stays zero until a non-empty response arrives, which keeps
	 * onScroll from paging before then.
	 */
	int totalCount;
	/**
	 * Set in loadData and cleared by the request listener, so scrolling does not start a second
	 * request while one is pending.
	 */
	boolean loading;
	ExtralViewLayout extralView;
	private int accountId;

	/**
	 * Created when the fragment is constructed, so it is bound to that thread's looper, and status
	 * text and row updates run on that thread.
	 */
	Handler handler = new CaobarFollowedHandler(this);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 rows are loaded, rows 15 to 19 are visible (15 + 5 >= 20) and the total is
		// 35, so page goes from 1 to 2 and 20 more rows are requested.
		if ((firstVisibleItem + visibleItemCount >= totalItemCount) && (totalCount > adapter.getCount()) && !loading) {
			page++;
			loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void loadData() {
		loading = true;
		// The intent default of -1, and also 0, count as no account; the id from
		// PreferenceManager.getUserID() is then used and kept in accountId, so later pages ask for
		// the same account.
		if (accountId != 0 && accountId != -1) {
			requester.getFollowedCaobars(accountId, context, page, 20, new CaobarFollowedRequestListener(this));
		} else {
			accountId = (int) PreferenceManager.getUserID();
			requester.getFollowedCaobars(accountId, context, page, 20, new CaobarFollowedRequestListener(this));
		}
	}

	private void initViews(View view) {
		extralView = (ExtralViewLayout) view.findViewById(R.id.extralViewLayout);
		listView = (PullToRefreshListView) view.findViewById(R.id.myfollowed_caobar_result_list);
		adapter = new FollowedCaobarAdapter(context);
		ListView lv = listView.getRefreshableView();
		lv.setAdapter(adapter);
		lv.setOnScrollListener(this);
		lv.setOnItemClickListener(this);
		requester = new CaobarApi();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getActivity().getIntent();
		if (null != intent) {
			accountId = intent.getIntExtra("accountId", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_followed_caobar_layout, null);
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Copies the tapped row into a CaoBarModel, narrowing caobarId to int, because the detail
		// screen is handed that model under the key caobarmodel.
		CaoBarModel caoBarModel = new CaoBarModel();
		MyFollowedCaobarContent followedContent = (MyFollowedCaobarContent) arg0.getItemAtPosition(position);
		caoBarModel.state = followedContent.state;
		caoBarModel.caobarId = (int) followedContent.caobarId;
		caoBarModel.caobarName = followedContent.caobarName;
		caoBarModel.createDate = followedContent.createDate;
		caoBarModel.followTotal = followedContent.followTotal;
		caoBarModel.tucaoTotal = followedContent.tucaoTotal;
		caoBarModel.message = followedContent.message;

		// States are compared without case, and only Y and N open a screen; any other state, or a
		// null one, leaves the tap with no effect.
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
