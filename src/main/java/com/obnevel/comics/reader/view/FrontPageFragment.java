/*
 * Shows the page in front of a chapter: either a hint naming the previous chapter, or the book's
 * name, summary, author and source taken from the ReaderController's model. Touches on the root
 * view are tracked from down to up or cancel. A move longer than the system touch slop becomes a
 * panel-state call on the listener taken from the UiController. Which axis counts depends on the
 * controller's current state: 1 for horizontal and 3 for vertical. A FrontPageObserver is added to
 * ReaderObservable when the view is created and removed in onDestroy.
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
import android.widget.TextView;

import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.PanelStateListener;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.controller.UiController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

public class FrontPageFragment extends Fragment implements View.OnTouchListener {

    private Context context;
    private String TAG = "FrontPageFragment";

    private TextView chapterText;
    private TextView introText;
    private TextView bookNameText;
    private TextView authorText;
    private TextView sourceText;

    private View hintView;
    private View introView;


    /**
     * Raw screen coordinates of the last ACTION_DOWN; onTouch subtracts them from the up or cancel
     * position to get the swipe distance.
     */
    private float downX;
    private float downY;
    /**
     * Scaled touch slop in pixels, set in onCreateView; moves no longer than this are not treated
     * as swipes.
     */
    private int touchSlop;



    /**
     * Created with the fragment, so the same instance is added in onCreateView and deleted in
     * onDestroy.
     */
    private ModelObserver observer = new FrontPageObserver(this);
    private UiController source;
    private PanelStateListener callback;

    /**
     * With this constructor, source and callback stay null, so the swipe handlers make no panel
     * call.
     */
    public FrontPageFragment() {
    }

    /**
     * The listener is read from source once, here, and kept in callback for every later swipe.
     */
    public FrontPageFragment(UiController source) {
        this.source = source;
        if(this.source!= null) {
            callback = this.source.getStateListener();
        }
    }

    /**
     * A downward move (positive dy) past the slop passes 3 and 34 to the listener, but only when a
     * previous chapter exists. An upward move passes 3 and 2 with no such check. With a slop of
     * 24, dy = 30 fires, while dy = 20 or dy = 0 does nothing.
     */
    private void handleVerticalSwipe(float dy) {
        if (dy >0) {
            if (Math.abs(dy)>touchSlop) {
                if(isFrontEnabled() && callback != null) {
                    callback.onPanelStateChanged(3, 34);
                }
            }
        } else if(dy < 0){
            if (Math.abs(dy)>touchSlop) {
                if(callback != null) {
                    callback.onPanelStateChanged(3, 2);
                }
            }
        }
    }

    private void bindViews(View v) {
        hintView = v.findViewById(R.id.reader_front_hint);
        chapterText = (TextView) v.findViewById(R.id.reader_front_chapter);
        introView = v.findViewById(R.id.reader_front_intro);
        bookNameText = (TextView) v.findViewById(R.id.reader_front_bookname);
        introText = (TextView) v.findViewById(R.id.reader_front_intro_content);
        authorText = (TextView) v.findViewById(R.id.reader_front_author);
        sourceText = (TextView) v.findViewById(R.id.reader_front_source);
    }

    /**
     * Same rules as the vertical case, on the x axis and with first argument 1: a rightward move
     * needs a previous chapter, a leftward one does not.
     */
    private void handleHorizontalSwipe(float dx) {
        if (dx >0) {
            if (Math.abs(dx)>touchSlop) {
                if(isFrontEnabled() && callback != null) {
                    callback.onPanelStateChanged(1, 34);
                }
            }
        } else if(dx < 0){
            if (Math.abs(dx)>touchSlop) {
                if(callback != null) {
                    callback.onPanelStateChanged(1, 2);
                }
            }
        }
    }

    private void registerObserver() {
        ReaderObservable.getInstance().addObserver(observer);
    }

    /**
     * Reads the model from the controller on each call, so model and model.source must be non-null
     * here. Each null field is shown as empty text.
     */
    private void showBookInfo() {
        ReaderSettings model = ReaderController.getInstance().getReaderModel();
        String bookName = model.source.comicName;
        String introContent = model.source.summary;
        String author = model.source.author;
        String source = model.source.title;

        bookName = bookName == null ? "" : bookName;
        introContent = introContent == null ? "" : introContent;
        author = author == null ? "" : author;
        source = source == null ? "" : source;

        bookNameText.setText(bookName);
        introText.setText(introContent);
        authorText.setText(author);
        sourceText.setText(source);
    }

    /**
     * Fills the hint from the read_front_hint format string, using an empty name when the
     * controller reports none. It needs context, so the fragment must already be attached.
     */
    private void showChapterHint() {
        String previousChapterName = ReaderController.getInstance().getPreviousChapterName();
        previousChapterName = previousChapterName ==null ? "" : previousChapterName;
        chapterText.setText(context.getString(R.string.read_front_hint, previousChapterName));
    }

    private boolean isFrontEnabled() {
        return ReaderController.getInstance().hasPreviousChapter();
    }

    /**
     * showHint and hideHint switch between the two panels. Each refreshes the text of the panel it
     * makes visible, and both need bindViews to have run.
     */
    public void showHint() {
        hintView.setVisibility(View.VISIBLE);
        introView.setVisibility(View.GONE);
        showChapterHint();
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
        introView.setVisibility(View.VISIBLE);
        showBookInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context  = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        View v = LayoutInflater.from(context).inflate(R.layout.reader_front_view, null);
        v.setOnTouchListener(this);
        // The slop is read here so it is known before any touch reaches onTouch.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        registerObserver();
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        ReaderObservable.getInstance().deleteObserver(observer);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "FrontPageFragment action:"+event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            // Cancel is handled like up, so an interrupted gesture can still count as a swipe.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float cx = event.getRawX() - downX;
                float cy = event.getRawY() - downY;
                  // In state 1 only the horizontal distance matters, and in state 3 only the
                  // vertical; in any other state the gesture is ignored. For example, in state 1 a
                  // down at x 100 and an up at x 160 give cx = 60.
                  if (source.getCurrentState() == 1) {
                      handleHorizontalSwipe(cx);
                   } else if (source.getCurrentState() == 3) {
                       handleVerticalSwipe(cy);
                   }
                break;
            default:
                break;
        }
        return true;
    }

}
