/*
 * Shows the reader's last page as one of two panels: a hint naming the next chapter, or a
 * scrollable panel with the comic title, three item views and five share icons. onCreateView
 * inflates the layout, caches the views and registers an observer with ReaderObservable, and
 * onDestroy removes it. Model events reach showHint or showScrollView through LastPageObserver on
 * the UI thread. Touches on the scroll view and on the hint become swipe distances, which are
 * checked against the touch slop and reported to the PanelStateListener taken from the
 * UiController. Each share icon either starts an AsyncTask or calls ShareController directly,
 * using fields of the reader model's source.
 */
package com.obnevel.comics.reader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnevel.comics.core.controller.ShareController;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.PanelStateListener;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.controller.UiController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;

public class LastPageFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    
    private Context hostActivity;
    private ScrollView scrollView;
    private TextView titleView;
    /**
     * One observer instance is made per fragment, so registerObserver and unregisterObserver add
     * and delete the same object.
     */
    private ModelObserver observer = new LastPageObserver(this);
    
    private View item1;
    private ImageView icon1st;
    private TextView name1st;
    private TextView author1st;
    
    private View item2;
    private ImageView icon2st;
    private TextView name2st;
    private TextView author2st;
    
    private View item3;
    private ImageView icon3st;
    private TextView name3st;
    private TextView author3st;
    private ImageView qqIcon;
    private ImageView qqZoneIcon;
    private ImageView weixinIcon;
    private ImageView weixinFriendIcon;
    private ImageView sinaWeiboIcon;
    private View frontHint;
    private TextView frontChapter;
    /**
     * Package-visible because the share tasks read the reader model through it. It is only set in
     * initViews, so it is null until onCreateView has run.
     */
    ReaderController readerManager;
    private UiController readerHost;
    /**
     * Stays null when the no-argument constructor is used or the host is null, so each swipe
     * handler checks it before reporting.
     */
    private PanelStateListener navigator;
    /**
     * Raw screen coordinates from ACTION_DOWN. ACTION_UP or ACTION_CANCEL subtracts them to get
     * the swipe distance.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Set in onCreateView and zero before then.
     */
    private int touchSlop;
    ShareController shareController;
    
    public LastPageFragment() {}
    
    public LastPageFragment(UiController readerHost) {
        this.readerHost = readerHost;
        if (this.readerHost != null) {
            this.navigator = this.readerHost.getStateListener();
        }
    }
    
    private void registerObserver() { 
        ReaderObservable.getInstance().addObserver(observer);
    }
    
    /**
     * A downward distance beyond the slop reports (4, 2) unconditionally. An upward one beyond it
     * reports (4, 18) only when a next chapter exists. With a slop of 16, a distance of 20 reports
     * (4, 2), -10 reports nothing, and -30 reports (4, 18) if hasNextChapter.
     */
    private void handleVerticalSwipe(float gap) {
        if (gap > 0 && gap > touchSlop) {
            if (navigator != null) {
                navigator.onPanelStateChanged(4, 2);
            }
        } else if (gap < 0 && gap < -touchSlop) {
            if (isPageTurnAllowed() && navigator != null) {
                navigator.onPanelStateChanged(4, 18);
            }
        }
    }
    
    /**
     * Ids other than the five share icons match no case and do nothing.
     */
    private void dispatchShare(int shareId) {
        switch(shareId) {
            case R.id.reader_last_qq_icon:
                shareToQq();
                break;
            case R.id.reader_last_qq_zone_icon:
                shareToQZone();
                break;
            case R.id.reader_last_weixin_icon:
                shareToWeixin();
                break;
            case R.id.reader_last_weixin_friend_icon:
                shareToWeixinFriend();
                break;
            case R.id.reader_last_sina_weibo_icon:
                shareToWeibo();
                break;
        }
    }
    
    /**
     * Must run on the freshly inflated panel while the fragment is attached, because
     * ShareController is built from getActivity().
     */
    private void initViews(View panel) {
        titleView = (TextView)panel.findViewById(R.id.reader_last_name);
        scrollView = (ScrollView)panel.findViewById(R.id.reader_last_scroll);
        scrollView.setOnTouchListener(this);
        
        item1 = panel.findViewById(R.id.reader_last_item1);
        item1.setOnClickListener(this);
        icon1st = (ImageView)panel.findViewById(R.id.reader_last_icon_1st);
        author1st = (TextView)panel.findViewById(R.id.reader_last_author_1st);
        name1st = (TextView)panel.findViewById(R.id.reader_last_name_1st);
        
        item2 = panel.findViewById(R.id.reader_last_item2);
        item2.setOnClickListener(this);
        icon2st = (ImageView)panel.findViewById(R.id.reader_last_icon_2st);
        author2st = (TextView)panel.findViewById(R.id.reader_last_author_2st);
        name2st = (TextView)panel.findViewById(R.id.reader_last_name_2st);
        
        item3 = panel.findViewById(R.id.reader_last_item3);
        item3.setOnClickListener(this);
        icon3st = (ImageView)panel.findViewById(R.id.reader_last_icon_3st);
        author3st = (TextView)panel.findViewById(R.id.reader_last_author_3st);
        name3st = (TextView)panel.findViewById(R.id.reader_last_name_3st);
        
        qqIcon = (ImageView) panel.findViewById(R.id.reader_last_qq_icon);
        qqIcon.setOnClickListener(this);
        qqZoneIcon = (ImageView) panel.findViewById(R.id.reader_last_qq_zone_icon);
        qqZoneIcon.setOnClickListener(this);
        weixinIcon = (ImageView) panel.findViewById(R.id.reader_last_weixin_icon);
        weixinIcon.setOnClickListener(this);
        weixinFriendIcon = (ImageView) panel.findViewById(R.id.reader_last_weixin_friend_icon);
        weixinFriendIcon.setOnClickListener(this);
        sinaWeiboIcon = (ImageView) panel.findViewById(R.id.reader_last_sina_weibo_icon);
        sinaWeiboIcon.setOnClickListener(this);
        frontHint = panel.findViewById(R.id.reader_front_hint);
        frontHint.setOnTouchListener(this);
        frontChapter = (TextView)panel.findViewById(R.id.reader_front_chapter);
        shareController = new ShareController(getActivity());
        
        readerManager = ReaderController.getInstance();
    }
    
    private void unregisterObserver() {
        ReaderObservable.getInstance().deleteObserver(observer);
    }
    
    /**
     * Works like handleVerticalSwipe on the X distance. A rightward move beyond the slop reports
     * (2, 2), and a leftward one reports (2, 18) only if a next chapter exists.
     */
    private void handleHorizontalSwipe(float gap) {
        if (gap > 0 && gap > touchSlop) {
            if (navigator != null) {
                navigator.onPanelStateChanged(2, 2);
            }
        } else if (gap < 0 && gap < -touchSlop) {
            if (isPageTurnAllowed() && navigator != null) {
                navigator.onPanelStateChanged(2, 18);
            }
        }
    }
    
    /**
     * Called through LastPageRefreshTask when a next chapter exists. It hides the scroll panel and
     * fills in the chapter hint.
     */
    final void showHint() {
        scrollView.setVisibility(View.GONE);
        frontHint.setVisibility(View.VISIBLE);
        updateChapterText();
    }
    
    /**
     * A null chapter name becomes an empty string, so the formatted hint never shows "null".
     * hostActivity comes from onAttach.
     */
    private void updateChapterText() {
        String chapterText = ReaderController.getInstance().getNextChapterName();
        if (chapterText == null) {
            chapterText = "";
        }
        frontChapter.setText(hostActivity.getString(R.string.read_last_hint, chapterText));
    }
    
    final void showScrollView() {
        scrollView.setVisibility(View.VISIBLE);
        frontHint.setVisibility(View.GONE);
        updateTitle();
    }
    
    /**
     * Expects model.source to be non-null. Only comicName is null-checked, and it falls back to an
     * empty title.
     */
    private void updateTitle() {
        ReaderSettings model = ReaderController.getInstance().getReaderModel();
        String comicName = model.source.comicName;
        if (comicName == null) {
            comicName = "";
        }
        titleView.setText(comicName);
    }
    
    /**
     * True at the top (scrollY <= 0) or exactly at the bottom, where the bottom offset is the
     * first child's height minus the ScrollView height. For a 1500-pixel child in a 1000-pixel
     * view, scrollY 500 is true and 499 is false.
     */
    private boolean isAtScrollEdge() {
        return scrollView.getScrollY() <= 0 ||
                scrollView.getScrollY() == scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }
    
    /**
     * Both swipe handlers use this to allow the (x, 18) report only when the controller says
     * another chapter follows.
     */
    private boolean isPageTurnAllowed() {
        return readerManager.hasNextChapter();
    }
    
    /**
     * Each share click creates a new task, because an AsyncTask instance can be executed only
     * once.
     */
    private void shareToWeibo() {
        WeiboShareTask task = new WeiboShareTask(this);
        task.execute();
    }
    
    private void shareToWeixinFriend() {
        WeixinFileShareTask task = new WeixinFileShareTask(this);
        task.execute();
    }
    
    private void shareToWeixin() {
        WeixinCompressedShareTask task = new WeixinCompressedShareTask(this);
        task.execute();
    }
    
    /**
     * Runs on the calling UI thread, unlike the three task-based shares. The cover falls back to
     * DEFAULT_ICON and is wrapped in a one-element list for qZONEShare.
     */
    private void shareToQZone() {
        ReaderSettings model = readerManager.getReaderModel();
        String cover = DEFAULT_ICON;
        if (model.source.cover != null) {
            cover = model.source.cover;
        }
        ArrayList<String> arry = new ArrayList<String>();
        arry.add(cover);
        shareController.qZONEShare(model.source.comicName, 
                model.source.summary, arry, model.source.comicId);
    }
    
    /**
     * Uses the same cover fallback as shareToQZone but passes the single string directly.
     */
    private void shareToQq() {
        ReaderSettings model = readerManager.getReaderModel();
        String cover = DEFAULT_ICON;
        if (model.source.cover != null) {
            cover = model.source.cover;
        }
        shareController.qqShare(model.source.comicName, model.source.summary, cover, model.source.comicId);
    }
    
    /**
     * Fallback cover address used here and in the share tasks whenever source.cover is null.
     */
    static final String DEFAULT_ICON="http://servertest.comics.example:9011/images/logo1.png";
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreateView, which needs a Context for inflating and for ViewConfiguration.
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click goes through the default branch to dispatchShare.
        switch (v.getId()) {
            default:
                dispatchShare(v.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's XML layout parameters are not
        // resolved against a container. The container argument goes unused.
        final View panel = LayoutInflater.from(hostActivity).inflate(R.layout.reader_last_view, null);
        // The scaled touch slop is the distance in pixels a finger must travel before the move
        // counts as a swipe.
        touchSlop = ViewConfiguration.get(this.hostActivity).getScaledTouchSlop();
        initViews(panel);
        // Registration happens once per created view, while removal happens only in onDestroy.
        registerObserver();
        return panel;
    }

    @Override
    public void onDestroy() {
        unregisterObserver();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("LastPageFragment", "LastPageFragment action:" + event.getAction());
        // ACTION_CANCEL is handled like ACTION_UP, so an interrupted gesture can still count as a
        // swipe. Host state 2 uses the X distance. State 4 uses the Y distance, but only at a
        // scroll edge, so scrolling inside the content is not reported. Any other state reports
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float gapX = event.getRawX() - touchDownX;
                float gapY = event.getRawY() - touchDownY;
                if(readerHost.getCurrentState() == 2) {
                    handleHorizontalSwipe(gapX);
                } else if(readerHost.getCurrentState() == 4) {
                    if(isAtScrollEdge()) {
                        handleVerticalSwipe(gapY);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for the hint consumes its gesture, so ACTION_UP keeps arriving there.
        // Returning false for the ScrollView leaves its own scrolling working.
        if (v == frontHint) {
            return true;
        }
        
        return false;
    }
    
}
