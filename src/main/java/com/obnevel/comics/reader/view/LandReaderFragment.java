/*
 * Shows a chapter's pictures as a scrolling list in the landscape reader and keeps it in step with
 * the shared ReaderController. onCreateView creates the gesture detector, the adapter and a
 * ChapterObserver registered with ReaderObservable, then binds the list and starts the reader.
 * Events come back through LandChapterUpdateTask on the UI thread into loadChapter,
 * scrollToPosition and hideActivityBars. Scrolling reports the centered picture to the controller,
 * and reaching either end of the list during a touch scroll notifies the PanelStateListener.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.reader.adapter.PictureListAdapter;
import com.obnevel.comics.reader.callback.FullScreenListener;
import com.obnevel.comics.reader.callback.ToggleListener;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.PanelStateListener;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.widget.ListBoundListener;
import com.obnevel.comics.widget.ReaderListView;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

public class LandReaderFragment extends Fragment implements AbsListView.OnScrollListener, ToggleListener,
        ListBoundListener, uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    static String TAG = "LandReaderFragment";
    private ReaderController readerManager;
    private ReaderListView listView;
    private PictureListAdapter adapter;
    private int firstVisibleItem;
    private int scrollState;
    /**
     * Package-visible so GestureTouchListener can feed it the item views' touch events.
     */
    GestureDetector gestureDetector;
    private TextView progressText;
    private TextView pageText;
    private View progressLayout;
    private PanelStateListener listener;
    /**
     * While true, reaching a list end does not notify the panel listener.
     */
    boolean isBusy;
    private ModelObserver observer;

    /**
     * The framework re-creates fragments with this constructor, which leaves listener null; the
     * list-end callbacks check for that.
     */
    public LandReaderFragment() {
    }

    public LandReaderFragment(PanelStateListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        listView = (ReaderListView) view.findViewById(R.id.land_reader_listview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnScroolBoundListener(this);
        progressLayout = view.findViewById(R.id.reader_land_progress_layout);
        pageText = (TextView) view.findViewById(R.id.reader_land_page_textveiew);
        progressText = (TextView) view.findViewById(R.id.reader_land_progress_textveiew);

        // The reader is started only after the list is wired to the adapter and to both listeners.
        ReaderController.getInstance().startReader();
    }

    private void initComponents() {
        Log.v(TAG, "initBase()");
        gestureDetector = new GestureDetector(getActivity(), new LandReaderGestureListener(this));
        gestureDetector.setOnDoubleTapListener(new LandReaderDoubleTapListener(this));

        readerManager = ReaderController.getInstance();
        adapter = new PictureListAdapter(getActivity());
        adapter.setPhotoListener(this);
        adapter.setPageListener(this);
        adapter.setTouchListener(new GestureTouchListener(this));

        /*
         * 初始化加载事件观察者
         */
        observer = new ChapterObserver(this);
        // 注册观察者
        ReaderObservable.getInstance().addObserver(observer);
    }

    /**
     * Runs for updateCode 7 and calls onFullScreenClick(false) on the activity when it implements
     * FullScreenListener.
     */
    final void hideActivityBars() {
        Log.v(TAG, "onViewTap()");
        FragmentActivity activity = getActivity();
        if (activity instanceof FullScreenListener) {
            FullScreenListener screenListener = ((FullScreenListener) activity);
            screenListener.onFullScreenClick(false);
        }
    }

    @Override
    public void onReachTop() {
        Log.v(TAG, "onScroolTop()");
        // Fires only during a finger-driven scroll, so a fling or a programmatic jump that reaches
        // the top does not report 3, 4.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !isBusy && listener != null) {
            listener.onPanelStateChanged(3, 4);
        }
    }

    @Override
    public void onViewTap(View view, float arg1, float arg2) {
        // Tap on a zoomable picture, delivered through the adapter's photo listener; it has the
        // same effect as a confirmed single tap.
        Log.v(TAG, "onViewTap()");
        FragmentActivity activity = getActivity();
        if (activity instanceof FullScreenListener) {
            FullScreenListener screenListener = ((FullScreenListener) activity);
            screenListener.onFullScreenClick();
        }
    }

    /**
     * updateCode 1 and updateCode 3 both simply reload the chapter.
     */
    protected void onChapterPrepared(ReaderSettings model) {
        loadChapter(model);
    }

    @Override
    public void onStateChanged(boolean state) {// 状态改变
        Log.v(TAG, "checkOkSplit()");
        ReaderSettings model = ReaderController.getInstance()
                .getReaderModel();
        // Runs only once per model: loaded guards it. pictureIndex is doubled (7 becomes 14) before the
        // reader restarts.
        if (ReaderController.getInstance().checkModelEnable(false) && state
                && !model.loaded) {
            model.loaded = true;
            model.pictureIndex = model.pictureIndex
                    * 2;
            ReaderController.getInstance().startReader();
        }
    }

    @Override
    public void onReachBottom() {
        Log.v(TAG, "onScroolBottom()");
        // Same condition as onReachTop, but it reports 4, 4.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && !isBusy && listener != null) {
            listener.onPanelStateChanged(4, 4);
        }
    }

    protected void scrollToPosition(ReaderSettings chapter) {
        try {
            // Skips the jump when the selection already equals pictureIndex's position. Any exception is printed
            // and swallowed.
            if (ReaderController.getInstance().checkModelEnable(true) && listView.getSelectedItemPosition() != adapter.indexToPosition(chapter.pictureIndex)) {
                listView.setSelection(adapter.indexToPosition(chapter.pictureIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onChapterUpdated(ReaderSettings model) {
        loadChapter(model);
    }

    public void loadChapter(ReaderSettings model) {
        // Skipped unless checkModelEnable(true) passes; otherwise the adapter receives the whole
        // chapter and the list jumps to the saved picture.
        if (readerManager.checkModelEnable(true)) {
            // chapterPosition indexes into the chapter list. pictureIndex is converted to a list position by
            // the adapter.
            Chapter chapter = model.source.chapters
                    .get(model.chapterPosition);
            adapter.setData(model.source.name, model.origin, chapter.url, chapter.pictures,
                    model.cutMode, model.loaded, model.enabled);
            listView.setSelection(adapter.indexToPosition(model.pictureIndex));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.land_reader_fragment, null);
        // initComponents must come before bindViews, because bindViews attaches the adapter it
        // creates.
        initComponents();
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        // Unregistering stops ReaderObservable from posting further update tasks for this
        // fragment, and clearing the field makes a second call do nothing.
        if (observer != null) {
            ReaderObservable.getInstance().deleteObserver(observer);
            observer = null;
        }
        if (adapter != null) {
            adapter.resetZoom();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and page end are recorded under the same analytics page name, pairing each
        // resume with its pause.
        MobclickAgent.onPageEnd("横屏阅读");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("横屏阅读");
    }

    @Override
    public void onScroll(AbsListView view, int first, int count, int total) {
        Log.v(TAG, "onScroll()");
        if (firstVisibleItem != first) {
            firstVisibleItem = first;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        Log.v(TAG, "onScrollStateChanged():" + state);
        // Stored so onReachTop and onReachBottom can tell a touch scroll from other scrolls.
        scrollState = state;
        // Reports the picture under the list's center on every state change. pointToPosition gives
        // INVALID_POSITION when no item is there, and that value is passed on unchanged.
        int position = listView.pointToPosition(
                listView.getWidth() / 2, listView.getHeight() / 2);// 根据控件点击区域的(x,y)坐标获取该处的item对应的position,还有pointToRowId()，得到itemId
        ReaderController.getInstance().scrollPage(adapter.getPictureIndex(position));

    }

}
