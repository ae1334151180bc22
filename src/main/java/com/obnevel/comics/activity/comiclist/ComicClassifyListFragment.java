/*
 * Lists the comics of one category, 30 per page. onCreateView reads the category id and name from
 * the activity's intent, builds the list and action bar, then requests page 0. Each response
 * reaches onResponse and is posted to the handler as either AppendItemsRunnable or
 * ShowErrorRunnable, which update the package-private fields comics, page, loadingFirstPage and
 * errorMessage directly. Scrolling to the end calls onLoad, which advances page before requesting;
 * the error path steps page back so the next load asks for the same page.
 */
package com.obnevel.comics.activity.comiclist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.comiclist.adapter.ComicClassifyListAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.LoadListener;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.api.ComicClassifyListApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.mapping.MapClassifyList;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicClassifyListFragment extends Fragment implements AdapterView.OnItemClickListener, OnRequestListener,
        LoadListener {

    ComicClassifyListApi classifyApi;
    List<ComicsDetail> comics = new ArrayList<ComicsDetail>();
    ComicClassifyListAdapter adapter;
    private Handler handler;
    /**
     * Set in onResponse and read by ShowErrorRunnable, which substitutes "无数据" when it is null.
     */
    String errorMessage;
    /**
     * Zero-based page index: raised by onLoad, lowered by ShowErrorRunnable after a failure.
     */
    int page = 0;
    /**
     * True while the first page is outstanding; the runnables check it to decide whether to update
     * the overlay.
     */
    boolean loadingFirstPage;
    /**
     * Stays -1 when the intent has no "classifyID" extra.
     */
    int classifyId;
    private String classifyName;
    ExtralViewLayout extralViewLayout;
    PullListView listView;

    private ActionBarView actionBar;

    private void loadArguments() {
        classifyId = getActivity().getIntent().getIntExtra("classifyID", -1);
        classifyName = getActivity().getIntent().getStringExtra("classifyName");
    }

    private void initViews(View view) {
        actionBar = (ActionBarView) view.findViewById(R.id.base_action_bar);

        listView = (PullListView) view.findViewById(R.id.lv_topic_comiclist);
        adapter = new ComicClassifyListAdapter(comics, getActivity().getApplicationContext());
        listView.setAdapter(adapter);
        listView.setMode(1);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        extralViewLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
        extralViewLayout.getButton().setOnClickListener(new ClassifyRetryListener(this));
    }

    private void initActionBar() {
        ActionBarView.ActionBarConfig defaultConfig = ActionBarView.getDefaultBarConfig();
        defaultConfig.leftConfig.text = classifyName;
        defaultConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        actionBar.setOnActionBarClickListener(new ActionBarBackListener(this));
        actionBar.loadConfig(defaultConfig);
    }

    private void requestFirstPage() {
        // The handler is created before the request is sent because onResponse posts to it, and
        // creating it here on the main thread makes the posted runnables run there.
        handler = new Handler();
        classifyApi = new ComicClassifyListApi(this);
        classifyApi.requestComicClassifyList(classifyId, page, 30);
        extralViewLayout.setLoading(true);
        loadingFirstPage = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comic_list_fragment, container, false);
        loadArguments();
        initViews(view);
        initActionBar();
        requestFirstPage();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComicsDetail mComicsDetail = (ComicsDetail) parent.getItemAtPosition(position);
        // Comics with origin 2 or 4 open StudioComicsDetailActivity and all others open
        // ComicDetailActivity; both receive the clicked item under "comicDetail".
        if (mComicsDetail.origin == 2 || mComicsDetail.origin == 4) {
            Intent intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
            intent.putExtra("comicDetail", mComicsDetail);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ComicDetailActivity.class);
            intent.putExtra("comicDetail", mComicsDetail);
            startActivity(intent);
        }
    }

    @Override
    public void onLoad() {
        // The page advances before the request, so after page 0 the first load asks for page 1.
        page++;
        classifyApi.requestComicClassifyList(classifyId, page, 30);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts under the same name.
        MobclickAgent.onPageEnd("分类列表界面");
    }

    @Override
    public void onResponse(String arg0, int arg1, Object object, int arg3, Request arg4, Map<String, String> arg5) {

        // A MapClassifyList with data is appended and returns early; one without data sets "无数据",
        // a String becomes the message, null gives the no_network string, and every case except
        // the early return ends by posting ShowErrorRunnable.
        if (object instanceof MapClassifyList) {
            MapClassifyList maps = (MapClassifyList) object;
            if (maps.data != null) {
                handler.post(new AppendItemsRunnable(this, maps));
                return;
            } else {
                errorMessage = "无数据";
            }
        }
        if (object instanceof String) {
            errorMessage = object.toString();

        }
        if (object == null) {
            errorMessage = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
        }
        handler.post(new ShowErrorRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分类列表界面");
    }

}
