/*
 * Shows a grid of hot comics on the search screen. onCreateView creates the API, sets up the grid
 * and status view, and then requests the hot list. It does this each time the view is built. The
 * request's listener is built on this fragment, and showEmptyView, showLoadFailView,
 * hideExtralView and postTask are package-level or public entry points for such helpers. A tapped
 * comic opens one of two detail screens, chosen by its origin.
 */
package com.obnevel.comics.read.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.comics.activity.comicbook.adapter.ActionBarHost;
import com.obnevel.comics.activity.comicbook.adapter.ComicGridAdapter;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.read.api.ManhuaApi;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

/*** 热门搜索 */
public class SearchHotFragment extends Fragment implements ActionBarHost {

	private Context context;
	private PullToRefreshGridView gridView;

	/**
	 * Package-private, so helper classes in this package can fill it.
	 */
	ComicGridAdapter adapter;

	private ExtralViewLayout extralView;

	private ManhuaApi manhuaApi;

	/**
	 * Created with the fragment; postTask queues runnables onto it.
	 */
	Handler handler = new SearchHotHandler(this);

	private void initApi() {
		manhuaApi = new ManhuaApi();
	}

	private void initViews(View view) {
		gridView = (PullToRefreshGridView) view
				.findViewById(R.id.search_hot_gridview);
		// Starts with a null list. This fragment is the adapter's listener, and grid taps come
		// back through onGridItemClick.
		adapter = new ComicGridAdapter(null, context);
		adapter.setListener(this);
		// The adapter goes on the inner grid of the pull-to-refresh wrapper.
		gridView.getRefreshableView().setAdapter(adapter);
		extralView = (ExtralViewLayout) view.findViewById(R.id.search_extralview);
	}

	private void loadHotManhuas() {
		// The listener holds this fragment so results can reach its grid and status view.
		manhuaApi.getHotManhuas(context, new SearchHotResponseListener(this));
	}

	final void hideExtralView() {
		extralView.setVisibility(View.GONE);
	}

	/**
	 * Shares the layout with showLoadFailView and differs only in the message: no spinner and no
	 * button.
	 */
	final void showEmptyView() {
		extralView.setVisibility(View.VISIBLE);
		extralView.setLoading(false);
		extralView.setButtonVisible(View.GONE);
		extralView.setText(getString(R.string.data_empty));
	}

	final void showLoadFailView() {
		extralView.setVisibility(View.VISIBLE);
		extralView.setLoading(false);
		extralView.setButtonVisible(View.GONE);
		extralView.setText(getString(R.string.load_data_fail));
	}

	/**
	 * Queues r on this fragment's handler rather than running it right away.
	 */
	public void postTask(Runnable r) {
		handler.post(r);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set before onCreateView, which needs it for the adapter and the request.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_hot_layout, null);
		// API and views are set up before the request, since loadHotManhuas uses manhuaApi and the
		// status methods use the views.
		initApi();
		initViews(view);
		loadHotManhuas();
		return view;
	}

	@Override
	public void onGridItemClick(View view, ComicsDetail detail,
			boolean isLongClick) {
		// origins 2 and 4 open the studio detail page
		if (detail.origin == 2 || detail.origin == 4) {
			StudioComicsDetailActivity.startWithDetail(getActivity(), detail);
		} else {
			ComicDetailActivity.startActivity(getActivity(), detail);
		}
	}
	
}
