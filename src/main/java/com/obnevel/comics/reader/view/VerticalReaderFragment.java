/*
 * Shows the current chapter's pictures in a ReaderViewPage, driven by model events from
 * ReaderObservable. PageUpdateObserver posts each event to the UI thread, where PageUpdateRunnable
 * calls showChapter, jumpToPage and the other handlers here. User swipes go the other way, through
 * onPageSelected into ReaderController.scrollPage. Taps reach the activity's FullScreenListener
 * either through PhotoView's view-tap callback or through the gesture detector, and reaching the
 * pager's top or bottom reports a panel-state change to the listener. Pager positions and picture
 * indexes are converted through the adapter's getPageOffset and getPictureIndex.
 */
package com.obnevel.comics.reader.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.reader.adapter.VerticalPageAdapter;
import com.obnevel.comics.reader.callback.FullScreenListener;
import com.obnevel.comics.reader.callback.ToggleListener;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.PanelStateListener;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.widget.PageBoundListener;
import com.obnevel.comics.widget.ReaderViewPage;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class VerticalReaderFragment extends Fragment implements
        ViewPager.OnPageChangeListener, ToggleListener, PageBoundListener,
		PhotoViewAttacher.OnViewTapListener {

	/**
	 * Package-visible so ReaderTouchListener can feed it page touches; it is built in initBase.
	 */
	GestureDetector gestureDetector;
	private ReaderViewPage viewPager;
	/**
	 * Package-visible so PageUpdateRunnable can reach the primary page view for screenshots.
	 */
	VerticalPageAdapter adapter;

	static String TAG = "VerticalReaderFragment";

	private ModelObserver observer;

	private Handler handler;
	private int scrollState;
    private PanelStateListener listener;

    /**
     * A single instance is reused for every post, so removeCallbacks in onStateChanged can cancel
     * the pending run.
     */
    private Runnable splitRunnable = new SplitCheckRunnable(this);

    public VerticalReaderFragment() {
    }

    public VerticalReaderFragment(PanelStateListener listener) {
        this.listener = listener;
    }

    /**
     * Must run after initBase, because the adapter set here is created there. startReader is
     * called only once the pager and its listeners are in place.
     */
    private void bindViews(View v) {

		viewPager = (ReaderViewPage) v.findViewById(R.id.vertical_reader_viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnScroolBoundListener(this);
		// ViewPager treats a limit below 1 as 1, so one page on each side is still kept.
		viewPager.setOffscreenPageLimit(0);
		// Sets a 5 dp gap between pages, converted through CommonUtils.dp2sp.
		viewPager.setPageMargin(CommonUtils.dp2sp(getActivity(), 5.0F));
		ReaderController.getInstance().startReader();
	}

	/**
	 * Sets up the gesture detector, the adapter with its tap, cut and touch listeners, and the
	 * observer. It must run before bindViews. The observer registered here is removed in
	 * onDestroy.
	 */
	private void initBase() {
		Log.v(TAG, "initBase()");

		gestureDetector = new GestureDetector(getActivity(),
				new ReaderGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new ReaderDoubleTapListener(this));

		handler = new Handler();
		adapter = new VerticalPageAdapter(getActivity());
		adapter.setViewTapListener(this);
		adapter.setCutListener(this);
		adapter.setTouchListener(new ReaderTouchListener(this));

		observer = new PageUpdateObserver(this);
		ReaderObservable.getInstance().addObserver(observer);
	}

	/**
	 * Moves the pager to the model's pictureIndex without animation and refreshes the adapter, but only
	 * when the model check passes.
	 */
	final void checkAndSplit() {
	    ReaderSettings readerModel = ReaderController.getInstance()
                .getReaderModel();

        // readerModel is used only inside this branch, after the controller's check has passed.
        if (ReaderController.getInstance().checkModelEnable(true)) {
            Log.v(TAG, "checkOkSplit()");
            // The pager must hear of a new page count before it is moved.
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(adapter.getPageOffset(readerModel.pictureIndex), false);
        }
	}

    /**
     * Reached through model event 7. It calls onFullScreenClick(false), while a direct tap goes
     * to onFullScreenClick().
     */
    final void notifyActivityTap() {
        Log.v(TAG, "onViewTap()");
        FragmentActivity activity = getActivity();
        if (activity instanceof FullScreenListener) {
            ((FullScreenListener) activity).onFullScreenClick(false);
        }
    }
	
	/**
	 * Shared by onReachTop and onReachBottom. Each bound event flips it, and only the calls that
	 * set it to true notify the listener. So three top events in a row notify on the first and
	 * third, but not the second.
	 */
	boolean toggled;


	@Override
	public void onReachTop() {
		if(toggled) {
			toggled = false;
		} else {
			toggled = true;
			// Passes 1 and 4 at the top; onReachBottom passes 2 and 4.
			listener.onPanelStateChanged(1, 4);
		}
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		Log.v(TAG, "onViewTap()");
		FragmentActivity activity = getActivity();
		if (activity instanceof FullScreenListener) {
			((FullScreenListener) activity).onFullScreenClick();
		}
	}

	/**
	 * Chapter changes and page changes both rebuild the adapter through showChapter.
	 */
	protected void onChapterChange(ReaderSettings model) {
			showChapter(model);
	}

	@Override
	public void onStateChanged(boolean isNext) {
		// A burst of state changes less than 100 ms apart ends in one checkAndSplit run, 100 ms
		// after the last change.
		handler.removeCallbacks(splitRunnable);
		handler.postDelayed(splitRunnable, 100);
	}

	@Override
	public void onReachBottom() {
		if(toggled) {
			toggled = false;
		} else {
			toggled = true;
			listener.onPanelStateChanged(2, 4);
		}
	}

	protected void onPageChange(ReaderSettings model) {
		showChapter(model);
	}

	/**
	 * Unlike showChapter, this keeps the adapter data and moves with animation, and only when the
	 * pager is not already on the target page. Any exception is caught and printed, leaving the
	 * pager where it was.
	 */
	protected void jumpToPage(ReaderSettings model) {
	    try {
            if (ReaderController.getInstance().checkModelEnable(true)) {
                if (viewPager.getCurrentItem() != this.adapter.getPageOffset(model.pictureIndex)) {
                    viewPager.setCurrentItem(this.adapter.getPageOffset(model.pictureIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void showChapter(ReaderSettings readerModel) {
        // When the controller's check fails, nothing changes and the previous pages stay on
        // screen.
        if (ReaderController.getInstance().checkModelEnable(true)) {
            // chapterPosition indexes source.chapters here. It must be in range, or get throws.
            Chapter chapter = readerModel.source.chapters.get(readerModel.chapterPosition);
            adapter.setData(readerModel.source.name, readerModel.origin, chapter.url,
                    chapter.pictures, readerModel.cutMode, readerModel.loaded, readerModel.enabled);
            // Jumps without animation, so the move to pictureIndex is not shown as a scroll.
            // The pager must hear of a new page count before it is moved.
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(adapter.getPageOffset(readerModel.pictureIndex), false);
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");

		// Inflated with a null parent, so the root's XML layout parameters are not resolved
		// against container.
		View inflate = inflater.inflate(R.layout.vertical_reader_fragment,
				null);
		// initBase comes first: the adapter and observer must exist before the pager receives the
		// adapter and startReader runs.
		initBase();
		bindViews(inflate);
		return inflate;
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
        // The null checks let onDestroy run even if onCreateView never did; clearing observer
        // stops a second call from deleting it again.
        if(observer != null) {
            ReaderObservable.getInstance().deleteObserver(observer);
            observer = null;
        }

        if(adapter != null) {
            // The adapter is recycled only after the observer has been removed.
            adapter.recycle();
        }

		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.v(TAG, "onPageScrollStateChanged()");
		this.scrollState = state;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		Log.v(TAG, "onPageSelected():" + position);
		// Converts the pager position back to a picture index before telling the controller. Calls
		// to setCurrentItem in showChapter or jumpToPage that change the page also arrive here.
		int pagerPosition = adapter.getPictureIndex(position);
		ReaderController.getInstance().scrollPage(pagerPosition);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing: onPageEnd here pairs with onPageStart in onResume under the same
		// page name.
		MobclickAgent.onPageEnd("竖屏阅读");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("竖屏阅读");
	}

}
