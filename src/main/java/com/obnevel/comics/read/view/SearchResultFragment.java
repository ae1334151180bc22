/*
 * Shows keyword search results for comics in a pull-to-refresh list, with title rows grouping
 * results by origin. search() resets to page 1 and asks for 20 results; each pull asks for the
 * next page with loadMore set. The requesting flag stops a second pull from sending while a page
 * is still open. Replies come through SearchResultResponseListener, which posts a
 * SearchResultDataRunnable to rebuild items and the adapter, or sends SearchResultHandler codes
 * for empty, failed and finished. Tapping a row sends a hot request for that comic and opens its
 * detail screen.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.read.api.ManhuaApi;
import com.obnevel.comics.read.adapter.SearchResultAdapter;
import com.obnevel.comics.read.bean.SearchResultData;
import com.obnevel.comics.read.bean.SearchResultData.DataType;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends Fragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView resultListView;

    /**
     * Package-visible so SearchResultDataRunnable can push the rebuilt rows into it.
     */
    SearchResultAdapter adapter;

    /**
     * Set in onAttach and used for requests, the adapter and toasts, so it is null before the
     * fragment is attached.
     */
    Context context;

    /**
     * Content rows for each non-null detail, plus title rows inserted where the origin changes to
     * 4, 2 or 1. The same list object is handed to the adapter after each update.
     */
    List<SearchResultData> items = new ArrayList<SearchResultData>();

    private ManhuaApi searchRequester;

    /**
     * Created with the fragment. SearchResultHandler reads loadMore here and calls back into the
     * fragment for codes 1 to 3; postToUiThread also runs tasks through it.
     */
    Handler handler = new SearchResultHandler(this);

    /**
     * Page numbers start at 1: search() resets the value to 1 and each accepted pull adds 1, so
     * the second pull after a search asks for page 3.
     */
    private int page = 1;

    private String keyword;

    /**
     * False for a first-page search and true for a pulled page. The handler uses it to choose
     * between the empty panel and a bottom toast, and to stay silent on failures after the first
     * page.
     */
    boolean loadMore;

    /**
     * Set when a request is sent and cleared by the response listener on every reply; onRefresh
     * ignores pulls while it is true.
     */
    boolean requesting;

    private ExtralViewLayout extraView;

    /**
     * search() and onRefresh both need this requester, so neither may run before onCreateView has
     * called this method.
     */
    private void createRequester() {
        searchRequester = new ManhuaApi();
    }

    /**
     * The reply only reaches ManhuaHotResponseListener, which logs it.
     */
    private void requestManhuaHot(long manhuaId) {
        searchRequester.addHot(context, manhuaId,
                new ManhuaHotResponseListener(this));
    }

    /**
     * Sends item taps from the inner ListView and pulls from the refresh wrapper back to this
     * fragment; extraView is the panel used for loading, empty and failure states.
     */
    private void initView(View view) {
        resultListView = (PullToRefreshListView) view
                .findViewById(R.id.search_result_listview);
        ListView resultView = resultListView.getRefreshableView();
        adapter = new SearchResultAdapter(context);
        resultView.setAdapter(adapter);
        resultView.setOnItemClickListener(this);
        resultListView.setOnRefreshListener(this);
        extraView = (ExtralViewLayout) view
                .findViewById(R.id.search_result_extral);
    }

    private void requestSearch(String key, int page,
                               int pageSize, boolean more) {
        // Set before sending, so a pull that arrives while the request is open is ignored until
        // the listener clears the flag.
        requesting = true;
        searchRequester.searchManhuas(context, key, page,
                pageSize, new SearchResultResponseListener(this, more));
    }

    // A section title is inserted whenever the origin changes to 4 (guoman).
    private boolean needsGuomanTitle(ComicsDetail detail) {
        // With no rows yet, the first detail gets this title only if its origin is 4.
        if (items.size() == 0) {
            if (detail != null && detail.origin == 4)
                return true;
        } else {
            // When called from appendDetails, the last row is always a content row, because each
            // title is followed at once by its detail's row.
            SearchResultData last = items.get(items.size() - 1);
            if (last != null && last.detail != null && detail != null) {
                if (last.detail.origin != detail.origin
                        && detail.origin == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    final void hideExtraView() {
        extraView.setVisibility(View.GONE);
    }

    /**
     * Used for a first-page result: all earlier rows, titles included, are dropped, so title
     * checks start again from an empty list.
     */
    void replaceItems(List<ComicsDetail> details) {
        items.clear();
        appendDetails(details);
    }

    // A section title is inserted whenever the origin changes to 2 (hanhuazu).
    private boolean needsHanhuazuTitle(ComicsDetail detail) {
        if (items.size() == 0) {
            if (detail != null && detail.origin == 2)
                return true;
        } else {
            SearchResultData last = items.get(items.size() - 1);
            if (last != null && last.detail != null && detail != null) {
                if (last.detail.origin != detail.origin
                        && detail.origin == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The panel stays in this state until results are applied or the handler shows the empty or
     * failure text.
     */
    private void showLoading() {
        extraView.setVisibility(View.VISIBLE);
        extraView.setLoading(true);
    }

    /**
     * Adds at most one title before each non-null detail, chosen by comparing its origin with the
     * last row. For example, origins 1, 1, 4, 4, 2 give: taomanhua title, two rows, guoman title,
     * two rows, hanhuazu title, one row. Other origins never get a title, and null details add
     * nothing.
     */
    private void appendDetails(List<ComicsDetail> details) {
        for (ComicsDetail detail : details) {
            if (detail != null) {
                // The three checks test distinct origins (4, 2 and 1), so at most one of them can
                // match for a given detail.
                if (needsGuomanTitle(detail)) {
                    items.add(createGuomanTitle());
                } else if (needsHanhuazuTitle(detail)) {
                    items.add(createHanhuazuTitle());
                } else if (needsTaomanhuaTitle(detail)) {
                    items.add(createTaomanhuaTitle());
                }
                SearchResultData item = new SearchResultData();
                item.detail = detail;
                item.type = DataType.content;
                items.add(item);
            }
        }
    }

    // A section title is inserted whenever the origin changes to 1 (taomanhua).
    private boolean needsTaomanhuaTitle(ComicsDetail detail) {
        if (items.size() == 0) {
            if (detail != null && detail.origin == 1)
                return true;
        } else {
            SearchResultData last = items.get(items.size() - 1);
            if (last != null && last.detail != null && detail != null) {
                if (last.detail.origin != detail.origin
                        && detail.origin == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by the handler on code 1 for a first-page search; the panel shows only the empty-data
     * text, with no spinner and no button.
     */
    final void showEmpty() {
        extraView.setVisibility(View.VISIBLE);
        extraView.setLoading(false);
        extraView.setButtonVisible(View.GONE);
        extraView.setText(getString(R.string.data_empty));
    }

    /**
     * Called by the handler on code 2 for a first-page search; later pages fail without changing
     * the panel.
     */
    final void showLoadFail() {
        extraView.setVisibility(View.VISIBLE);
        extraView.setLoading(false);
        extraView.setButtonVisible(View.GONE);
        extraView.setText(getString(R.string.load_data_fail));
    }

    /**
     * Title rows carry only the localized heading and the title type, and no detail.
     */
    private SearchResultData createTaomanhuaTitle() {
        SearchResultData title = new SearchResultData();
        title.title = getString(R.string.title_taomanhua);
        title.type = DataType.title;
        return title;
    }

    private SearchResultData createHanhuazuTitle() {
        SearchResultData title = new SearchResultData();
        title.title = getString(R.string.title_hanhuazu);
        title.type = DataType.title;
        return title;
    }

    private SearchResultData createGuomanTitle() {
        SearchResultData title = new SearchResultData();
        title.title = getString(R.string.title_guoman);
        title.type = DataType.title;
        return title;
    }

    /**
     * The handler runs this on code 3, which the response listener sends after every reply.
     */
    final void finishRefresh() {
        resultListView.onRefreshComplete();
    }

    /**
     * Runs the task on the handler's looper thread, in order with the codes sent through the same
     * handler.
     */
    public void postToUiThread(Runnable task) {
        handler.post(task);
    }

    /**
     * Starts a fresh search for the first page of 20 rows, with loadMore false so the reply
     * replaces all rows. Unlike onRefresh, it sends even while another request is open.
     */
    public void search(String key) {
        showLoading();
        page = 1;
        loadMore = false;
        keyword = key;
        requestSearch(key, page, 20, loadMore);
    }

    /**
     * Titles are compared with the last row of the previous page. A page that continues the same
     * origin therefore gets no repeated title.
     */
    protected void addResults(List<ComicsDetail> items) {
        appendDetails(items);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result, null);
        // Creating the requester here, before any list callback is wired up, lets the refresh and
        // search paths rely on it once the view exists.
        createRequester();
        initView(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The pull-to-refresh list counts its header row, as in the other lists.
        position = position - 1;
        // An id of 0 sends no hot request, but navigation below is still attempted.
        long manhuaId = adapter.getDetailId(position);
        if (manhuaId != 0) {
            requestManhuaHot(manhuaId);
        }
        ComicsDetail detail = adapter.getDetail(position);
        if (detail != null) {
            // Origins 4 and 2, the guoman and hanhuazu sections, open the studio detail screen;
            // every other origin opens the regular comic detail screen.
            if (detail.origin == 4
                    || detail.origin == 2) {
                StudioComicsDetailActivity.startWithDetail(getActivity(), detail);
            } else {
                ComicDetailActivity.startActivity(getActivity(), detail);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a request is open is ignored, and the page number is not advanced.
        if (!requesting) {
            // The page advances even if the previous page came back empty. For example, if page 3
            // was empty, the next pull asks for page 4.
            page += 1;
            loadMore = true;
            requestSearch(keyword, page, 20, loadMore);
        }
    }
}
