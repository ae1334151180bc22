/*
 * Title bar of the reader: shows the comic name and offers back, bookmark-list and chapter-list
 * buttons. onCreateView inflates the bar, registers an observer with ReaderObservable and leaves
 * the bar invisible until show is called. The bookmark and chapter buttons ask ReaderController
 * for MODE_SINGLE or MODE_DOUBLE, and updateTabState marks whichever of the two matches the
 * current visible state as selected. The back button finishes the host activity, and onDestroy
 * removes the observer.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

/**
 * 标题栏
 *
 */
public class ReaderTitleFragment extends Fragment implements View.OnClickListener {

    static String TAG = "ReaderTitleFragment";

    /**
     * 阅读状态变化观察对象
     */
    private ModelObserver readerObserver;

    /**
     * 容器布局
     */
    private View rootView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private View backButton;

    /**
     * 章节列表
     */
    private View chapterListButton;

    /**
     * 书签列表
     */
    private View bookmarkButton;

    /**
     * Each lookup must find its id in the inflated layout, or the setOnClickListener call after it
     * throws a NullPointerException; the bar stays invisible but keeps its layout space.
     */
    private void initViews(View container) {
        // 界面不可见
        container.setVisibility(View.INVISIBLE);

        // 返回按钮
        backButton = container.findViewById(R.id.reader_back);
        backButton.setOnClickListener(this);

        // 标题
        titleView = (TextView) container.findViewById(R.id.reader_title);

        // 章节列表按钮
        chapterListButton = container.findViewById(R.id.reader_chapter_list);
        chapterListButton.setOnClickListener(this);

        // 书签列表按钮
        bookmarkButton = container.findViewById(R.id.reader_bookmark);
        bookmarkButton.setOnClickListener(this);
    }

    /**
     * 注册阅读状态变化监听器
     */
    private void registerObserver() {
        readerObserver = new TitleUpdateObserver(this);
        ReaderObservable.getInstance().addObserver(readerObserver);
    }

    public void show() {
        // Does nothing unless the fragment is added and its view has been created.
        if (isAdded()) {
            if (rootView != null) {
                if (rootView.getVisibility() != View.VISIBLE) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        rootView = inflater.inflate(R.layout.reader_title_fragment, null);
        registerObserver();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        if (readerObserver != null) {
            ReaderObservable.getInstance().deleteObserver(readerObserver);
            readerObserver = null;
        }
        super.onDestroy();
    }

    /**
     * 模式处理
     */
    protected void updateTabState(ReaderSettings settings) {
        Log.v(TAG, "refreshContainer()");
        // MODE_SINGLE selects the bookmark button, MODE_DOUBLE the chapter button, and any other
        // value clears both, so at most one is ever selected.
        if (settings.visibleState == ReaderSettings.MODE_SINGLE) {
            chapterListButton.setSelected(false);
            bookmarkButton.setSelected(true);
        } else if (settings.visibleState == ReaderSettings.MODE_DOUBLE) {
            chapterListButton.setSelected(true);
            bookmarkButton.setSelected(false);
        } else {
            chapterListButton.setSelected(false);
            bookmarkButton.setSelected(false);
        }

    }

    public void updateTitle(ReaderSettings settings) {
        // The title is set only when checkModelEnable(false) passes; settings.source must then be
        // non-null.
        if (ReaderController.getInstance().checkModelEnable(false)) {
            titleView.setText(settings.source.comicName);
        }
    }

    @Override
    public void onClick(View v) {
        Log.v(TAG, "onClick()");
        // The bookmark and chapter buttons don't change their own selection here; updateTabState
        // sets it when called with the new state.
        if (v == backButton) {
            // Finishing the activity closes the reader as a whole, not just this bar.
            getActivity().finish();
        } else if (v == bookmarkButton) {
            // 显示书签列表
            ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_SINGLE);
        } else if (v == chapterListButton) {
            // 显示章节列表
            ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_DOUBLE);
        }
    }
}
