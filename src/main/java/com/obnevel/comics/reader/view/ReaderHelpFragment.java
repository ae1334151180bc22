/*
 * Hosts a full-size frame that shows a bookmark list or a chapter list depending on the reader's
 * visible state. onCreateView builds the FrameLayout in code, gives it the id that the replace
 * transactions target, registers an observer with ReaderObservable, and makes the frame gone and
 * touch-listening. updateReaderState puts the matching list in the frame and shows both frame and
 * fragment for MODE_SINGLE or MODE_DOUBLE, and hides the fragment for other values. A short tap on
 * the frame sets the visible state to MODE_NONE through ReaderController, and onDestroy removes
 * the observer.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

/**
 * 后台静态背景
 *
 */
public class ReaderHelpFragment extends Fragment implements View.OnTouchListener {

    static String TAG = "ReaderHelpFragment";

    private ModelObserver readerObserver;

    /**
     * 容器布局
     */
    private FrameLayout container;

    /**
     * Position and time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag
     * or a long press.
     */
    private float downX;

    private float downY;

    private long downTime;

    public ReaderHelpFragment() {

    }

    /**
     * Works on the container field, so it must run after onCreateView assigns it; the frame starts
     * gone until a list mode arrives.
     */
    private void initView(View parent) {
        // 绑定点击事件
        container.setOnTouchListener(this);

        // 初始化布局
        container.setVisibility(View.GONE);
    }

    /**
     * 注册阅读状态变化监听器
     */
    private void registerObserver() {
        readerObserver = new HelpReaderObserver(this);
        ReaderObservable.getInstance().addObserver(readerObserver);
    }

    /**
     * 当状态改变的时候刷新状态<br/>
     * 当模式为单页模式的时候我们显示书签列表<br/>
     * 当模式为双页模式的时候我们显示章节列表<br/>
     * 当模式为其他值的时候我们隐藏容器
     */
    protected void updateReaderState(ReaderSettings settings) {
        // Only acts when checkModelEnable(false) passes; otherwise the settings are ignored.
        if (ReaderController.getInstance().checkModelEnable(false)) {
            if (settings.visibleState == ReaderSettings.MODE_SINGLE || settings.visibleState == ReaderSettings.MODE_DOUBLE) {
                if (settings.visibleState == ReaderSettings.MODE_SINGLE) {
                    // 1.1 显示书签列表
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // replace removes whatever list the frame held, so switching between the two
                    // modes leaves a single list in it.
                    fragmentTransaction.replace(R.id.reader_container_layout, new BookmarkFragment());
                    fragmentTransaction.commit();
                } else if (settings.visibleState == ReaderSettings.MODE_DOUBLE) {
                    // 1.2 显示章节列表
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.reader_container_layout, new ChapterListFragment());
                    fragmentTransaction.commit();
                }

                // 2.显示布局
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }

                // 3.如果自己是隐藏的则显示
                if (isVisible() == false) {
                    // isVisible is false while the fragment is hidden, so after a hide from the
                    // else branch this commits a show to bring it back.
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.show(this);
                    fragmentTransaction.commit();
                }

            } else {
                // Hiding the fragment leaves the frame visible and its list in place, so the next
                // list mode only needs to show the fragment again.
                if (isVisible()) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // 1.自己隐藏
                    fragmentTransaction.hide(this);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Log.v(TAG, "onCreateView()");
        this.container = new FrameLayout(getActivity());
        // The replace calls target this id, so it must be set before any list mode reaches
        // updateReaderState.
        this.container.setId(R.id.reader_container_layout);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        registerObserver();
        initView(this.container);
        return this.container;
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

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        Log.v(TAG, "onTouch()");
        // A tap means ACTION_UP within 1000 ms of ACTION_DOWN, with X and Y each moved by at most
        // 10 px either way. For example, down at (100,100) and up at (108,105) after 300 ms counts as a tap.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            downTime = System.currentTimeMillis();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - downTime <= 1000) {
                if (Math.abs(e.getX() - downX) > 10 || Math.abs(e.getY() - downY) > 10) {
                } else {
                    // MODE_NONE is neither list mode, so when it reaches updateReaderState with
                    // checkModelEnable passing, the fragment is hidden.
                    ReaderController.getInstance().setVisibleState(ReaderSettings.MODE_NONE);
                }
            }
        }

        // Consuming every event keeps ACTION_UP coming to this listener and stops touches from
        // reaching views below the frame.
        return true;
    }
}
