/*
 * Shows comic search results in a pull-to-load list and opens a comic's detail screen when a row
 * is tapped. A search starts in onUiStartSearch, which clears old rows, remembers the keyword and
 * requests page 0 from SearchListController; later pages are requested from onLoad. Data arrives
 * in onSearchDataCallback and is posted to SearchResultUpdater, which reads the package-visible
 * listView, adapter and emptyLayout. The controller registrations made in onCreateView are
 * released in onDestroy.
 */
package com.obnevel.comics.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.search.adapter.SearchResultAdapter;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.widget.LoadListener;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.controller.SearchListController;
import com.obnevel.comics.core.mapping.MapSearchList;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

public class SearchResultFragment extends Fragment implements AdapterView.OnItemClickListener,LoadListener,
                                                              SearchListController.OnSearchStateListener,
                                                              SearchListController.SearchDataCallback {

    PullListView listView;
    SearchResultAdapter adapter;
    // the extral view when there is no search result
    ExtralViewLayout emptyLayout;
    private Handler handler;
    /**
     * Keyword of the current search, reused by onLoad to fetch later pages; it is null until the
     * first search starts.
     */
    private String keyword;

    public SearchResultFragment() {
    }

    /**
     * Must run before initViews, so the adapter exists when it is set on the list.
     */
    private void initController() {
        handler = new Handler();

        SearchListController.instance().registSearchStateListener(this);
        SearchListController.instance().registSearchDataCallback(this);
        adapter = new SearchResultAdapter(getActivity());
    }

    private void initViews(View v) {
        listView = (PullListView) v.findViewById(R.id.pull_listview);
        listView.setMode(1);
        emptyLayout = (ExtralViewLayout) v.findViewById(R.id.extral_viewgroup);
        emptyLayout.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("SearchResultFragment", "onCreateView()");
        View v = inflater.inflate(R.layout.pull_listview_extra_layout, container, false);
        initController();
        initViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        Log.v("SearchResultFragment", "onDestroy()");
        SearchListController.instance().unRegistSearchStateListener(this);
        SearchListController.instance().unRegistSearchDataCallback(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("SearchResultFragment", "onItemClick()");
        // The list position is shifted down by one before the adapter lookup, and a null comic
        // opens nothing. The comic is passed to the detail screen as the "comicDetail" extra.
        ComicsDetail comicsDetail = adapter.getComic(position -1);
        if (comicsDetail != null) {
            Intent intent = new Intent(getActivity(), ComicDetailActivity.class);
            intent.putExtra("comicDetail", comicsDetail);
            startActivity(intent);
        }
    }

	@Override
	public void onLoad() {
		// The page index is the row count divided by 20, matching the 20-item check in
		// SearchResultUpdater: 20 rows requests page 1 and 45 rows requests page 2. With no rows,
		// nothing is requested.
		int count = adapter.getCount();
		if (count != 0) {
		    int size = (count / 20);
            SearchListController.instance().requestListForKey(keyword, size);
		}
	}

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics agent times this page under one
        // fixed name.
        MobclickAgent.onPageEnd("搜索");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索");
    }

    @Override
    public void onSearchDataCallback(String keyword, MapSearchList.SearchData data) {
        Log.v("SearchResultFragment", "onSearchDataCallback()");

        // Posted to the Handler made in initController, so the update runs on that thread.
        handler.post(new SearchResultUpdater(this, data, keyword));
    }

    @Override
    public void onUiReadyForSearch() {
        Log.v("SearchResultFragment", "onReadyForSearch()");
        // emptyLayout is null until initViews has run.
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiSearchComplete() {
        Log.v("SearchResultFragment", "onSearchComplete()");
    }

    @Override
    public void onUiStartSearch(String keyword) {
        Log.v("SearchResultFragment", "onStartSearch()");
        // An empty keyword is ignored. Otherwise the old rows are cleared, the keyword is stored
        // for paging, page 0 is requested, and the empty layout shows its loading state until
        // results arrive.
        if (!TextUtils.isEmpty(keyword)) {
            if (adapter != null) {
                adapter.clear();
            }
            this.keyword = keyword;
            // request data
            SearchListController.instance().requestListForKey(keyword, 0);

            emptyLayout.setLoading(true);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
