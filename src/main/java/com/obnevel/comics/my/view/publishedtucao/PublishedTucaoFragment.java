/*
 * Lists tucaos for the user id read from PreferenceManager, 20 per request, and opens
 * TucaoDetailActivity for a tapped row. onResume starts the first request once;
 * TucaoSearchListener clears loading and hands a good response to SearchResultTask on handler,
 * which appends rows, sets hasMore and redraws the footer, while failures send message 1. onScroll
 * asks for the next page at the list's end, so page, loading and hasMore are package fields shared
 * with those classes.
 */
package com.obnevel.comics.my.view.publishedtucao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoData;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.my.view.publishedtucao.adapter.TucaoListAdapter;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class PublishedTucaoFragment extends Fragment implements
		OnScrollListener, OnItemClickListener {

	static final String TAG = PublishedTucaoFragment.class.getSimpleName();

	private ListView listView;
	ExtralViewLayout extraView;
	TucaoListAdapter adapter;
	private SearchOrCreateAction searchAction;

	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerPrompt;

	private long userId;
	private List<SearchTucaoData> tucaoList = new ArrayList<SearchTucaoData>();
	/**
	 * Counts from 1; onScroll raises it before each further request and TucaoSearchListener lowers
	 * it again if that page fails.
	 */
	int page = 1;
	private boolean needLoad = false;
	/**
	 * loading stops onScroll from starting a second request while its own is pending; hasMore
	 * starts false, so scrolling fetches nothing until a full first page arrives.
	 */
	boolean loading = false;
	boolean hasMore = false;

	Handler handler = new PublishedTucaoHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View baseView = inflater.inflate(R.layout.published_tucao_fragment,
				null);

		// initData must run first because initViews gives the adapter it creates to the ListView.
		initData();
		initViews(baseView);

		return baseView;
	}

	private void initViews(View baseView) {

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.tucaodetail_listview_footerview, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.tucaodetail_progress);
		footerPrompt = (TextView) footerView
				.findViewById(R.id.tucaodetail_prompt_tv);

		listView = (ListView) baseView.findViewById(R.id.published_tucao_list);
		listView.setDividerHeight(ImageUtils.dpToPx(10));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		
		extraView = (ExtralViewLayout) baseView
				.findViewById(R.id.extral_viewgroup);
	}

	private void initData() {

		adapter = new TucaoListAdapter(getActivity());
		adapter.setItems(null);
		searchAction = new SearchOrCreateAction(getActivity());
		userId = PreferenceManager.getUserID();
		needLoad = true;
	}

	private void loadTucaos() {
		searchAction.getTucaoInfo(userId, page, 20, new TucaoSearchListener(
				this));
	}

	/**
	 * The footer is removed before being added again so repeated calls after each page never stack
	 * a second copy.
	 */
	final void updateFooter() {
		
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
		if(!hasMore) {		// 没有更多数据
			footerProgress.setVisibility(View.GONE);
			footerPrompt.setText(CaoBarUtils
					.getStringById(R.string.no_more));
		}else {			// 有更多数据
			footerProgress.setVisibility(View.VISIBLE);
			footerPrompt.setText(CaoBarUtils
					.getStringById(R.string.loading));
		}
		listView.addFooterView(footerView);		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(getActivity(), TucaoDetailActivity.class);
		Bundle bundle = new Bundle();
		SearchTucaoData data = (SearchTucaoData) adapter.getItem(position);
		if (data != null) {
			// Only tucaoId and caobarId go into a fresh TucaoModel, each cast from long to int; a
			// null item opens nothing.
			TucaoModel tucao = new TucaoModel();
			tucao.caobar = new CaoBarModel();
			tucao.tucaoId = (int) data.tucaoId;
			tucao.caobar.caobarId = (int) data.caobarId;
			bundle.putSerializable("TucaoDetail", tucao);
			bundle.putInt("accountId", (int) data.accountId);
			bundle.putBoolean("isEdit", false);
			bundle.putBoolean("loadmode", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// The next page loads only when the last row is visible and its bottom plus 10dp, the
		// divider height, equals the list's bottom exactly; if dpToPx(10) gives 30 pixels, the row
		// must end 30 pixels above it.
		boolean recycelItemNeedFooter = false;

		if (totalItemCount > 1
				&& totalItemCount == firstVisibleItem + visibleItemCount) {
			View lastVisible = listView.getChildAt(listView.getChildCount() - 1);
			int lastVisiBottom = lastVisible.getBottom();
			int distancePiexls = ImageUtils.dpToPx(10);
			recycelItemNeedFooter = lastVisiBottom + distancePiexls == listView
					.getBottom();
		}

		if (recycelItemNeedFooter && hasMore && !loading) {
			loading = true;
			page++;
			loadTucaos();
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("TAG", "--onPause--");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("TAG", "--onResume--");
		// needLoad lets only the first resume after initData fetch page 1, so returning to the
		// screen keeps the rows already shown.
		if (needLoad) {
			needLoad = false;
			loadTucaos();
		}
	}

}
