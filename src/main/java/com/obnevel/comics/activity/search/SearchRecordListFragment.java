/*
 * Shows the saved search history as a list under the search bar, with a footer row that wipes it.
 * History is loaded from the database through SearchListController; results arrive in
 * onSearchReceive and are applied on the Handler's thread by SearchRecordUpdater, which reads the
 * package-visible adapter and emptyLayout. The fragment hides itself when a search starts, saving
 * the keyword, and shows itself again with a fresh history load when the controller signals that
 * the UI is ready for a new search. Both controller registrations made in onCreateView are
 * released in onDestroy.
 */
package com.obnevel.comics.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnevel.comics.activity.search.adapter.SearchHistoryAdapter;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.SearchModel;
import com.obnevel.comics.core.controller.SearchListController;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class SearchRecordListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
                                                                  SearchListController.OnSearchDbReceiver,
                                                                  SearchListController.OnSearchStateListener {


    SearchHistoryAdapter adapter;
    private ListView listView;
    // the extral view when no search history
    ExtralViewLayout emptyLayout;

    // view for clear history
    private View footerView;

    /**
     * Created in initData on the thread running onCreateView, and used to post history updates
     * back to that thread.
     */
    private Handler handler;

    public SearchRecordListFragment() {
    }

    /**
     * Must run before initViews, which hands the adapter to the list.
     */
    private void initData(Context context) {
        handler = new Handler();

        adapter = new SearchHistoryAdapter(getActivity());
        SearchListController.instance().registSearchDbReceiver(this);
        SearchListController.instance().registSearchStateListener(this);
    }

    private void initViews(LayoutInflater inflater, View v) {
        footerView = inflater.inflate(R.layout.search_clear_history, null);
        View clearView = footerView.findViewById(R.id.search_history_view);
        clearView.setOnClickListener(this);
        footerView.setVisibility(View.INVISIBLE);

        listView = (ListView) v.findViewById(R.id.listview);
        // The footer is added before setAdapter, which ListView requires on older platform levels;
        // it stays invisible until history rows exist.
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        emptyLayout = (ExtralViewLayout) v.findViewById(R.id.extral_viewgroup);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setLoading(false);
        emptyLayout.getButton().setVisibility(View.GONE);
        emptyLayout.getTextView().setText(getResources().getText(R.string.search_history_empty));

        // Starts the first history load; the list is filled later, through onSearchReceive.
        SearchListController.instance().searchListFromDB();
    }

    /**
     * Does nothing while the fragment is detached, because it needs the fragment manager. Showing
     * makes the footer visible only when the adapter has rows, e.g. 0 rows leaves it invisible; a
     * transaction is committed only when the hidden state actually changes.
     */
    void setSearchViewState(boolean show) {
        if (isAdded()) {
            Log.v("SearchRecordListFragment", "setSearchViewState()");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (show) {
                if (adapter.getCount() > 0) {
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.INVISIBLE);
                }
                if (isHidden()) {
                    transaction.show(this).commit();
                }
            } else {
                footerView.setVisibility(View.INVISIBLE);
                if (!isHidden()) {
                    transaction.hide(this).commit();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.v("SearchRecordListFragment", "onClick()");
        if (v.getId() == R.id.search_history_view) {
            // Clears the stored history and the adapter, then reloads, so the list and the empty
            // layout reflect what is stored.
            SearchListController.instance().clearRecordDB();
            adapter.clear();
            SearchListController.instance().searchListFromDB();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("SearchRecordListFragment", "onCreateView()");
        View v = inflater.inflate(R.layout.search_history_listlayout, container, false);
        initData(getActivity());
        initViews(inflater, v);
        return v;
    }

    @Override
    public void onDestroy() {
        Log.v("SearchRecordListFragment", "onDestroy()");
        SearchListController.instance().unRegistSearchDbReceiver(this);
        SearchListController.instance().unRegistSearchStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("SearchRecordListFragment", "onItemClick()");
        SearchModel record = adapter.getRecord(position);
        // Ignores rows with no record or with an empty key; otherwise it searches for that key.
        if (record != null && !TextUtils.isEmpty(record.key)) {
            SearchListController.instance().startUiSearch(record.key);
        }
    }

    @Override
    public void onSearchReceive(List<SearchModel> historyList) {
        // Results that arrive while the fragment is detached are dropped.
        if (isAdded()) {
            Log.v("SearchRecordListFragment", "onSearchReceive()");

            handler.post(new SearchRecordUpdater(this, historyList));
        }
    }

    @Override
    public void onUiReadyForSearch() {
        Log.v("SearchRecordListFragment", "onReadyForSearch()");
        // Shows the history again and reloads it from the database.
        setSearchViewState(true);
        SearchListController.instance().searchListFromDB();
    }

    @Override
    public void onUiSearchComplete() {
        Log.v("SearchRecordListFragment", "onSearchComplete()");
    }

    @Override
    public void onUiStartSearch(String keyword) {
        Log.v("SearchRecordListFragment", "onStartSearch()");
        setSearchViewState(false);

        // An empty keyword hides the history without saving anything; otherwise the adapter is
        // cleared, so the next history load of any non-zero length replaces it.
        if (!TextUtils.isEmpty(keyword)) {
            // save the keyword for further search
            SearchListController.instance().saveSearchKey2DB(keyword);
            if (adapter != null) {
                adapter.clear();
            }
        }
    }
}
