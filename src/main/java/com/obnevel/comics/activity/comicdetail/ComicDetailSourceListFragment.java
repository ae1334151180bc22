/*
 * Shows the list of sources for one comic, filled when the shared ComicDetailController reports a
 * finished request, and opens the chapter list for a tapped source. onCreateView builds the views
 * first and then registers with the controller, and onDestroy unregisters. Request results reach
 * the UI through a Handler created in initBase. From the second onResume on, download counts from
 * UserDownLoadDao are merged into the current detail on a worker thread and the refreshed list is
 * posted back. The data list is the same instance the adapter holds, so it is always cleared and
 * refilled in place.
 */
package com.obnevel.comics.activity.comicdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.comicchapter.ChapterListActivity;
import com.obnevel.comics.activity.comicdetail.adapter.ComicSourceListAdapter;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.controller.ComicDetailController.OnRequestStateListener;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ComicDetailSourceListFragment
 * @Description: 漫画详情 源标题列表
 */
public class ComicDetailSourceListFragment extends Fragment implements AdapterView.OnItemClickListener,
        ComicDetailController.OnRequestStateListener {
    private static final String TAG = "ComicDetailSourceListFragment";
    private PullListView pullListView;
    ExtralViewLayout extralViewLayout;
    ComicSourceListAdapter adapter;

    UserDownLoadDao mUserDownLoadDao;
    ComicInfoDao comicInfoDao;
    /**
     * The adapter is built on this exact list, so code clears and refills it rather than assigning
     * a new list, which would leave the adapter showing stale rows.
     */
    List<Source> data = new ArrayList<Source>();
    /**
     * Created in onCreateView on the main thread, so every runnable posted to it runs there and
     * may touch views.
     */
    Handler handler;
    /**
     * Last detail delivered by onRequestComplete; read later by onItemClick and by the worker
     * thread in onResume.
     */
    ComicsDetail mComicsDetail;

    private void initBase() {
        handler = new Handler();
        comicInfoDao = new ComicInfoDao(getActivity());
        // From here on the controller can call onRequestStart and onRequestComplete, so the
        // handler above must already exist.
        ComicDetailController.instance().registRequestStateListener(this);

    }

    private void initUI(View view) {
        pullListView = (PullListView) view.findViewById(R.id.lv_source_list);
        adapter = new ComicSourceListAdapter(data, getActivity());
        pullListView.setAdapter(adapter);
        pullListView.setOnItemClickListener(this);
        extralViewLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
        extralViewLayout.getButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button only asks the controller to request again; the outcome comes
                // back through onRequestStart and onRequestComplete.
                ComicDetailController.instance().startUIRequest();

            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.comic_source_list_fragment, null);
        initUI(view);
        // initUI runs first so extralViewLayout and the adapter exist before registration lets
        // callbacks reach them.
        initBase();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the controller's listeners so the controller no longer calls
        // into a destroyed fragment.
        ComicDetailController.instance().unRequestStateListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ChapterListActivity.class);
        // Source 用于传递进章节页
        Source source = (Source) parent.getItemAtPosition(position);
        // The list only has rows after a detail has arrived, so the comic fields are copied onto
        // the tapped source and ChapterListActivity gets them all from the one "source" extra.
        source.comicId = mComicsDetail.id;
        source.comicName = mComicsDetail.name;
        source.author = mComicsDetail.author;
        source.summary = mComicsDetail.desc;
        source.cover = mComicsDetail.cover;
        source.origin = mComicsDetail.origin;

        intent.putExtra("source", source);
        startActivity(intent);

        // The comic is written to ComicInfoDao on a new thread so the database work does not hold
        // up the main thread or the activity start above.
        new Thread(new Runnable() {

            @Override
            public void run() {
                comicInfoDao.addOrUpdateComic(mComicsDetail);
            }
        }).start();

    }

    @Override
    public void onRequestComplete(final String errorMsg, final ComicsDetail comicsDetail) {
        // Stored before posting so onItemClick and onResume see the new detail even before the UI
        // update runs.
        mComicsDetail = comicsDetail;
        handler.post(new Runnable() {

            @Override
            public void run() {
                // A null detail, a null source list and an empty source list all take this branch
                // and show errorMsg in the overlay with loading turned off.
                if (comicsDetail == null || comicsDetail.source == null || comicsDetail.source.size() <= 0) {
                    extralViewLayout.setVisibility(View.VISIBLE);
                    extralViewLayout.setLoading(false);
                    extralViewLayout.getTextView().setText(errorMsg);
                } else {
                    extralViewLayout.setVisibility(View.GONE);
                    data.clear();
                    data.addAll(comicsDetail.source);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obnevel.comics.core.controller.ComicDetailController.OnRequestStateListener#onRequestStart()
     */
    @Override
    public void onRequestStart() {
        // Unlike onRequestComplete this changes views without the handler, so it relies on being
        // called on the main thread.
        extralViewLayout.setVisibility(View.VISIBLE);
        extralViewLayout.setLoading(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only creates the DAO; later resumes, such as returning from the chapter
        // list, refresh the download counts.
        if (mUserDownLoadDao == null) {
            mUserDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
        } else {
            new Thread() {
                @Override
                public void run() {
                    // Copied to a local so the loop and the posted update work on one detail even
                    // if mComicsDetail changes meanwhile.
                    final ComicsDetail detail = mComicsDetail;
                    if (detail != null && detail.source != null) {
                        List<Source> list = mUserDownLoadDao.getLoaderSource(detail.id);
                        if (list != null) {
                            for (Source s : list) {
                                for (Source source : detail.source) {
                                    // Sources are matched by name: a stored entry {name "A",
                                    // loadCount 3} sets loadCount 3 on each detail source named
                                    // "A", and the row then shows "3话"; sources with no stored
                                    // entry keep their earlier count.
                                    if (source.name.equals(s.name)) {
                                        source.loadCount = s.loadCount;
                                    }
                                }
                            }
                        }
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                // The fragment may have been detached while the thread ran, so the
                                // list is only refilled while it is still added.
                                if (isAdded()) {
                                    data.clear();
                                    data.addAll(detail.source);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }
}
