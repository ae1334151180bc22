/*
 * Shows the chapters of one comic source, passed in the activity intent under "source", and lets
 * the user open a chapter in the reader or switch into a download mode to select, start, pause and
 * resume chapter downloads. onCreateView builds the data, then the views, and asks the chapter
 * controller for the list. The answer arrives in onLoaderModelCallback, which posts a
 * ChapterListUpdateTask to the handler to store, sort and display it. Action bar taps for sort
 * order and download mode come through handleActionBarItem, and onResume starts a background check
 * of reading history that may move the saved chapter position.
 */
package com.obnevel.comics.activity.comicchapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ChapterController;
import com.obnevel.comics.core.controller.ChapterController.OnLoaderModelCallback;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.Collections;
import java.util.List;

public class ChapterListFragment extends Fragment implements View.OnClickListener, ItemClickListener,
        OnLoaderModelCallback {
    private View selectLoaderView;
    private ListView chapterListView;
    /**
     * Whether the select-all button is in its select-everything state; it is reset to false
     * whenever download mode is entered or toggled.
     */
    private boolean isAllSelected;
    /**
     * Bottom bar holding the select-all button and the download control; handleActionBarItem reads
     * its visibility to decide whether download mode is being entered or left.
     */
    private View loaderLayout;
    private TextView selectInfoView;
    private Button selectAllButton;
    private TextView sourceNameView;
    private TextView latestTimeView;
    // 异常形态布局
    ExtralViewLayout extraViewLayout;

    // adapter
    ChapterListAdapter adapter;
    /**
     * True while the list is in download mode; item taps then control downloads instead of opening
     * the reader.
     */
    private boolean isDownloadMode;
    // thread
    Handler handler;
    // data
    Source source;

    /**
     * One loader model per chapter, set by ChapterListUpdateTask; it is null until the controller
     * answers, and the sort, selection and download methods return early or disable the download
     * control while it is null.
     */
    List<LoaderModel> loaderModels;
    // action bar
    private ActionBarView actionBarView;

    /**
     * Chooses the sort button's label; it is flipped on each sort tap just before the list is
     * reversed in place.
     */
    private boolean isAscending = true;

    /**
     * Binds the layout's views, fills in the source name and date, attaches the adapter and asks
     * the controller for the chapter list. Without a source the activity is finished and nothing
     * else is bound.
     */
    private void initViews(View rootView) {
        if (source == null) {
            getActivity().finish();
            return;
        }

        loaderLayout = rootView.findViewById(R.id.chapter_loader_layout);
        selectInfoView = (TextView) rootView.findViewById(R.id.chapter_select_info);

        selectAllButton = (Button) rootView.findViewById(R.id.chapter_select_all);
        selectAllButton.setOnClickListener(this);

        selectLoaderView = rootView.findViewById(R.id.chapter_select_loader);
        selectLoaderView.setOnClickListener(this);

        sourceNameView = (TextView) rootView.findViewById(R.id.tv_source_name);
        sourceNameView.setText(source.name);

        latestTimeView = (TextView) rootView.findViewById(R.id.tv_latest_time);
        // source.time is formatted as a millisecond timestamp into a year-month-day date.
        latestTimeView.setText(ComicsCommonUtils.getDateFormatByMillis(source.time, "yyyy-MM-dd"));

        chapterListView = (ListView) rootView.findViewById(R.id.listview);
        extraViewLayout = (ExtralViewLayout) rootView.findViewById(R.id.extral_viewgroup);

        chapterListView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // request callback
        ChapterController.instance().setOnLoaderModelCallback(this);
        // The callback is registered before the request so that the answer reaches
        // onLoaderModelCallback, which hands it to the handler.
        ChapterController.instance().requestChapterList(source.comicId, source.name, source.origin);
    }

    /**
     * Changes the download button label by editing the bar's current config and reloading it;
     * setActionBarView must have been called first.
     */
    private void updateRightButtonText(String txt) {
        actionBarView.getActionBarConfig().rightConfig00.text = txt;
        loadActionBarConfig(actionBarView.getActionBarConfig());
    }

    /**
     * Must run before initViews, because it supplies the source, the handler and the adapter that
     * initViews and the update task use.
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        source = (Source) intent.getSerializableExtra("source");
        handler = new Handler();
        adapter = new ChapterListAdapter(getActivity(), false);
    }

    /**
     * Marks download mode and clears any select-all state after a batch download starts; it leaves
     * the bottom bar and the adapter state as they are.
     */
    private void enterDownloadMode() {
        isDownloadMode = true;
        isAllSelected = false;
        updateSelectAll();
    }

    /**
     * Reverses the loaded models in place, gives them to the adapter again and sets the sort
     * button label from isAscending. ChapterListUpdateTask calls it once after sorting, while
     * isAscending is still true, so the first list shown is the reverse of the comparator order
     * under the order_asc label. Each later sort tap flips the flag and then reverses the list
     * again.
     */
    protected void reverseOrder() {
        if (loaderModels == null) {
            return;
        }
        Collections.reverse(loaderModels);
        adapter.setData(loaderModels);
        // Skips the label update when the fragment has no activity, since the strings are read
        // from the activity's resources.
        if (getActivity() != null) {
            if (isAscending) {
                actionBarView.getActionBarConfig().rightConfig.text = getActivity().getResources()
                        .getString(R.string.order_asc);
            } else {
                actionBarView.getActionBarConfig().rightConfig.text = getActivity().getResources()
                        .getString(R.string.order_dsc);
            }
            loadActionBarConfig(actionBarView.getActionBarConfig());
        }
    }

    /**
     * Outside download mode a tap opens the reader. Inside it, a tap pauses a running download,
     * resumes a paused one, or toggles the selection of a chapter that has not started; any other
     * state is ignored.
     */
    @Override
    public void onItemClick(int position, LoaderModel model) {
        if (!isDownloadMode) {
            // enter reader activity
            if (model.chapter.index != source.index) {
                source.index = model.chapter.index;
                source.pictureIndex = 0;
            }
            ReaderController.getInstance().startReaderActivity(getActivity(), source);
        } else {
            // listen to downloading
            if (model.loadeState == LoaderModel.STATE_LOADER_START) {
                // The state is set before the loader call, and the list is redrawn at once because
                // pausing has no start callback.
                model.loadeState = LoaderModel.STATE_LOADER_PAUSE;
                LoaderManager.pauseLoaderState(model);
                adapter.notifyDataSetChanged();
            } else if (model.loadeState == LoaderModel.STATE_LOADER_PAUSE) {
                model.loadeState = LoaderModel.STATE_LOADER_START;
                // Unlike a pause, the redraw for a resume waits for the loader manager's start
                // callback.
                LoaderManager.startLoaderState(model, new ChapterAdapterRefreshCallback(this));
            } else if (model.loadeState == LoaderModel.STATE_LOADER_NONE) {
                adapter.toggleSelect(position);
                updateSelectionInfo();
            }
        }
    }

    /**
     * Requires setActionBarView first; the activity calls it right after it finds the fragment.
     */
    public void loadActionBarConfig(ActionBarConfig config) {
        actionBarView.loadConfig(config);
    }

    public void setActionBarView(ActionBarView view) {
        actionBarView = view;
    }

    /**
     * Type 1 toggles the sort order and type 3 toggles download mode; ret is never changed, so
     * false is returned for every item.
     */
    public boolean handleActionBarItem(ActionBarItem item) {
        boolean ret = false;
        if (item.type == 1) {
            isAscending = !isAscending;
            // handle reverse order
            reverseOrder();
        } else if (item.type == 3) {
            // Download mode is taken from the bottom bar: if the bar is hidden the tap enters
            // download mode, otherwise it leaves it.
            isDownloadMode = loaderLayout.getVisibility() == View.GONE;
            toggleDownloadMode();
        }
        return ret;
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

    /**
     * Counts chapters that are selected and still in the NONE state, and enables the download
     * control only when there is at least one. For example, three selected chapters of which one
     * has already started show "2话"; a count of zero shows the prompt text.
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

    /**
     * Passes all loaded models to the controller with a callback that clears the adapter's
     * selection once the download starts, then resets the select-all state.
     */
    protected void downloadSelectedChapters() {
        if (loaderModels != null) {
            // go to download mode
            ChapterController.instance().startDownload(source.comicId, source.name, loaderModels,
                    new ChapterDownloadStartCallback(this));

            enterDownloadMode();
        }
    }

    /**
     * Applies isDownloadMode to the screen. Entering shows the bottom bar, labels the button done
     * and puts the adapter in click-to-load state; leaving hides the bar, restores the download
     * label and switches the adapter back. Both paths end by clearing select-all.
     */
    protected void toggleDownloadMode() {
        if (isDownloadMode) {
            updateRightButtonText(getResources().getString(R.string.label_done));
            loaderLayout.setVisibility(View.VISIBLE);
            adapter.setState(LoaderModel.STATE_LOAD_CLICK);
            adapter.notifyDataSetChanged();
            updateSelectionInfo();
        } else {
            updateRightButtonText(getResources().getString(R.string.download));
            loaderLayout.setVisibility(View.GONE);
            adapter.setState(LoaderModel.STATE_FINISH_CLICK);
            adapter.notifyDataSetChanged();
        }

        isAllSelected = false;
        updateSelectAll();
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
        Log.v("ChapterListFragment", "onCreateView()");
        // initData must run before initViews, which reads the source and the adapter that initData
        // creates.
        View ret = inflater.inflate(R.layout.chapter_list_fragment, container, false);
        initData();
        initViews(ret);
        return ret;
    }

    @Override
    public void onDestroy() {
        Log.v("ChapterListFragment", "onDestroy()");
        super.onDestroy();
        // Schedules deletion of this source's cached chapter data; this is skipped when no source
        // was passed.
        if (source != null) {
            CacheUtil.deleteChapterDelayed(source.comicId, source.name);
        }
    }

    @Override
    public void onLoaderModelCallback(List<Chapter> chapters, List<LoaderModel> loaderModels2) {
        // Posts to the handler created in initData, so the fragment's fields and views are changed
        // on that thread.
        handler.post(new ChapterListUpdateTask(this, chapters, loaderModels2));
    }

    // Umeng
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("章节列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks reading history on a new background thread at every resume; the task posts its
        // UI changes back through the handler.
        new Thread(new ReadHistoryCheckTask(this)).start();
        MobclickAgent.onPageStart("章节列表");
    }

}
