/*
 * Shows the chapters of a downloaded content entry, passed under "DownloadSource" unless the
 * intent's "isLoad" flag is set, always in click-to-load state. Before display, each chapter's
 * saved progress is restored from the download database, so partly downloaded chapters show as
 * running or paused. Taps pause or resume those downloads or toggle the selection of unstarted
 * chapters, and the bottom controls select all or start downloading the selection.
 */
package com.obnevel.comics.activity.comicchapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.comics.activity.comicchapter.adapter.ChapterListAdapter;
import com.obnevel.comics.activity.comicchapter.adapter.ItemClickListener;
import com.obnevel.comics.activity.main.ComicsCommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.controller.ChapterController;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.obnevel.comics.model.bean.ContentBean;
import com.obnevel.comics.util.CacheUtil;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class StudioChapterListFragment extends Fragment implements View.OnClickListener,
        ItemClickListener {
    private View selectLoaderView;
    private ListView listView;
    private boolean isAllSelected = false;
    private TextView selectInfoView;
    private Button selectAllButton;
    private TextView latestTimeView;

    // adapter
    ChapterListAdapter adapter;
    private ContentBean downloadSource;
    /**
     * Read from the intent's "isLoad" extra; when it is true, no source or models are read.
     */
    private boolean isLoadMode = false;
    private UserDownLoadDao downloadDao;

    /**
     * Taken directly from the source's own list, so the state restored onto these models is also
     * seen through downloadSource.
     */
    private List<LoaderModel> loaderModels;

    /**
     * Finishes the activity when there is no source, which includes every launch with isLoad set.
     * Otherwise it binds the controls, disables download until something is selected, and gives
     * the adapter the models in click-to-load state.
     */
    private void initViews(View rootView) {
        if (downloadSource == null) {
            getActivity().finish();
            return;
        }

        selectInfoView = (TextView) rootView.findViewById(R.id.chapter_select_info);

        selectAllButton = (Button) rootView.findViewById(R.id.chapter_select_all);
        selectAllButton.setOnClickListener(this);

        selectLoaderView = rootView.findViewById(R.id.chapter_select_loader);
        selectLoaderView.setEnabled(false);
        selectLoaderView.setOnClickListener(this);

        latestTimeView = (TextView) rootView.findViewById(R.id.tv_latest_time);
        // downloadSource.id is formatted as a millisecond timestamp into a year-month-day date.
        latestTimeView.setText(ComicsCommonUtils.getDateFormatByMillis(downloadSource.id,
                "yyyy-MM-dd"));
        listView = (ListView) rootView.findViewById(R.id.studio_chapter_listview);
        adapter.setData(loaderModels);
        adapter.setState(LoaderModel.STATE_LOAD_CLICK);
        listView.setAdapter(adapter);

        adapter.setItemClickListener(this);
    }

    private void initData() {
        downloadDao = new UserDownLoadDao(getActivity());
        adapter = new ChapterListAdapter(getActivity(), false);
        isLoadMode = getActivity().getIntent().getBooleanExtra("isLoad", false);
        if (!isLoadMode) {
            Intent intent = getActivity().getIntent();
            downloadSource = (ContentBean) intent.getSerializableExtra("DownloadSource");
            // loader ui display
            loaderModels = downloadSource.loaderModels;
            // Must follow reading the source, since it walks that source's loader models.
            restoreDownloadState();
        }
    }

    /**
     * Copies saved progress from the database onto each model whose download is partly done: some
     * bytes are complete, and start plus complete is still below end. For example, start 0,
     * complete 400 and end 1000 is restored, while complete 0, or complete 600 with start 400 and
     * end 1000, is left alone. A saved NONE state becomes START, so the row shows as running.
     */
    private void restoreDownloadState() {
        for (LoaderModel model : loaderModels) {
            // Each model's isReader flag is cleared before the lookup, whether or not a saved
            // record exists.
            model.isReader = false;
            LoaderModel dbModel = downloadDao.getLoaderModel(model.comicId, model.sourceName,
                    model.chapter.index);
            if (dbModel != null && dbModel.loadCompeleteSize > 0
                    && dbModel.loadCompeleteSize + dbModel.loadStartSize < dbModel.loadEndSize) {
                if (dbModel.loadeState == LoaderModel.STATE_LOADER_NONE) {
                    model.loadeState = LoaderModel.STATE_LOADER_START;
                } else {
                    model.loadeState = dbModel.loadeState;
                }
                model.loadCompeleteSize = dbModel.loadCompeleteSize;
                model.loadStartSize = dbModel.loadStartSize;
                model.loadEndSize = dbModel.loadEndSize;
            }
        }

    }

    /**
     * Returns the select-all button to its unselected state after a download starts.
     */
    private void resetSelectAll() {

        isAllSelected = false;
        updateSelectAll();
    }

    /**
     * Applies isAllSelected to the adapter and the button label, then recounts the selection.
     */
    protected void updateSelectAll() {
        if (isAllSelected) {
            adapter.selectAll();
            selectAllButton.setText("取消全选");
        } else {
            adapter.clearSelection();
            selectAllButton.setText("全选");
        }
        updateSelectionInfo();
    }

    @Override
    public void onItemClick(int position, LoaderModel model) {
        // listen to downloading
        if (model.loadeState == LoaderModel.STATE_LOADER_START) {
            // A pause redraws the list at once, while a resume waits for the start callback to
            // redraw it.
            model.loadeState = LoaderModel.STATE_LOADER_PAUSE;
            LoaderManager.pauseLoaderState(model);
            adapter.notifyDataSetChanged();
        } else if (model.loadeState == LoaderModel.STATE_LOADER_PAUSE) {
            model.loadeState = LoaderModel.STATE_LOADER_START;
            LoaderManager.startLoaderState(model, new StudioAdapterRefreshCallback(this));
        } else if (model.loadeState == LoaderModel.STATE_LOADER_NONE) {
            adapter.toggleSelect(position);
            updateSelectionInfo();
        }
    }

    /**
     * Counts selected chapters still in the NONE state; for example, two selected chapters of
     * which one is paused give "1话" and enable download.
     */
    protected void updateSelectionInfo() {
        if (loaderModels != null) {
            // reading select infos
            int selectCount = 0;
            for (LoaderModel model : loaderModels) {
                if (model.loadeState == LoaderModel.STATE_LOADER_NONE && model.isSelect) {
                    selectCount++;
                }
            }
            selectLoaderView.setEnabled(selectCount > 0);
            if (selectCount == 0) {
                selectInfoView.setText("选择需要下载章节");
            } else {
                selectInfoView.setText(selectCount + "话");
            }
        } else {
            selectLoaderView.setEnabled(false);
        }
    }

    protected void downloadSelectedChapters() {
        if (loaderModels != null) {
            // count and content fill the same argument positions as the comic id and name on the
            // chapter list screen; the callback clears the adapter's selection when the download
            // starts.
            ChapterController.instance().startDownload(downloadSource.count,
                    downloadSource.content, loaderModels, new StudioDownloadStartCallback(this));
            resetSelectAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectAllButton) {
            isAllSelected = !isAllSelected;
            updateSelectAll();
        } else if (v == selectLoaderView) {
            downloadSelectedChapters();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("StudioChapterListFragment", "onCreateView()");
        // initData runs first because initViews needs the source, the models and the adapter that
        // initData sets.
        View ret = inflater.inflate(R.layout.studio_chapter_list_fragment, container, false);
        initData();
        initViews(ret);
        return ret;
    }

    @Override
    public void onDestroy() {
        Log.v("StudioChapterListFragment", "onDestroy()");
        super.onDestroy();
        // Schedules deletion of this entry's cached chapters, using the same count and content
        // pair that is passed when a download starts.
        if (downloadSource != null) {
            CacheUtil.deleteChapterDelayed(downloadSource.count, downloadSource.content);
        }
    }

    // Umeng
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("章节列表");
    }

    @Override
    public void onResume() {
        // Only page analytics run on resume; unlike the chapter list screen, no reading history is
        // checked.
        super.onResume();
        MobclickAgent.onPageStart("章节列表");
    }

}
