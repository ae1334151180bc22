/*
 * Fills a status strip in the reader with the clock, network type, battery level, chapter name and
 * page position. onViewCreated finds the views, writes the current time, starts a NetworkTypeTask
 * and registers one BatteryReceiver for battery, connectivity and minute-tick broadcasts, each
 * built around this fragment. updateReaderState writes the chapter and page text from a
 * ReaderSettings. onDestroy undoes these steps: it removes the observer, unregisters the receiver
 * and cancels the task if it is still live.
 */
package com.obnevel.comics.reader.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 状态栏显示状态
 *
 */
public class ReaderHardwareFragment extends Fragment {

    public static final String TAG = ReaderHardwareFragment.class.getName();

    /**
     * Shared static formatter for 24-hour hours and minutes, for example 09:05, using the default
     * locale read once when the class loads.
     */
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    TextView networkTypeView;

    TextView liveTimeView;

    /**
     * 章节
     */
    private TextView chapterView;

    /**
     * 页码
     */
    private TextView pageGradeView;

    /**
     * 电池电量
     */
    ProgressBar batteryBar;

    /**
     * 组件容器
     */
    private View rootView;

    /**
     * 电池栏广播接收器 网络变化广播接收器,获取网络改变时间,均在该接收器中捕获
     */
    private BroadcastReceiver networkReceiver = new BatteryReceiver(this);

    /**
     * 阅读状态变化监听器
     */
    private ModelObserver readerObserver;

    /**
     * Kept so onDestroy can cancel it; each startNetworkTask call replaces it with a new task.
     */
    AsyncTask<Void, Void, NetworkInfo> networkTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.reader_fullscreen_state_layout, null);

        // The child views are looked up in onViewCreated, not here.
        return rootView;
    }

    /**
     * 注册阅读状态变化监听器
     */
    private void registerObserver() {
        readerObserver = new HardwareReaderObserver(this);
        ReaderObservable.getInstance().addObserver(readerObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        registerObserver();

        // 电池电量
        batteryBar = (ProgressBar) view.findViewById(R.id.battery);

        // 网络类型
        networkTypeView = (TextView) view.findViewById(R.id.network_type);

        // 系统时间
        liveTimeView = (TextView) view.findViewById(R.id.live_time);

        // 当前章节
        chapterView = (TextView) view.findViewById(R.id.chapter);

        // 页码
        pageGradeView = (TextView) view.findViewById(R.id.page_grade);

        // Only the time at creation is written here; the receiver registered below also listens
        // for ACTION_TIME_TICK, which the system sends once a minute.
        liveTimeView.setText(timeFormat.format(new Date()));

        startNetworkTask();

        // One filter holds all three actions so a single receiver registration covers them;
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered as soon as
        // the receiver is registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED); // 注册电量变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 注册网络变化
        filter.addAction(Intent.ACTION_TIME_TICK);
        getActivity().registerReceiver(networkReceiver, filter);

    }

    /**
     * 获取当前网络
     */
    final void startNetworkTask() {
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once.
        networkTask = new NetworkTypeTask(this);
        networkTask.execute();
    }

    /**
     * 当状态改变的时候刷新状态
     */
    protected void updateReaderState(ReaderSettings settings) {
        Log.v(TAG, "onReaderStateChange()");
        // These defaults stand when checkModelEnable(true) fails: index 0 becomes 1 below, so the
        // page reads "1/1" and the chapter text is empty.
        int currentIndex = 0;
        String chapterName = "";
        int totalNum = 1;

        if (ReaderController.getInstance().checkModelEnable(true)) {
            // 1.更新页码
            Source source = settings.source;

            // pictureIndex is zero-based. For example, pictureIndex 4 in a chapter of 20 pictures shows
            // "5/20".
            currentIndex = settings.pictureIndex;
            // 2.更新当前章节
            Chapter chapter = source.chapters.get(settings.chapterPosition);
            chapterName = chapter.name;
            // chapterPosition has to be a valid index into source.chapters; the total is that
            // chapter's picture count.
            totalNum = chapter.pictures.size();
        }

        // Turns the zero-based index into the one-based number shown.
        currentIndex += 1;
        pageGradeView.setText(currentIndex + "/" + totalNum);
        chapterView.setText(chapterName);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        if (readerObserver != null) {
            ReaderObservable.getInstance().deleteObserver(readerObserver);
            readerObserver = null;
        }
        // Pairs with the registerReceiver call in onViewCreated.
        getActivity().unregisterReceiver(networkReceiver); // 反注册网络变化广播
        // cancel(true) also interrupts the worker thread if the task is already running.
        if (networkTask != null && !networkTask.isCancelled()) {
            networkTask.cancel(true);
        }

        super.onDestroy();
    }

}
