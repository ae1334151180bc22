package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.StyleableIds;

/**
 * Stand-in for the pull-to-refresh library (the served 2.x has another API than the one called):
 * a vertical layout holding a list view (getRefreshableView) between a header and a footer. A pull
 * down at the list's top (mode bit 1) or up at its end (mode bit 2) past a threshold shows the
 * "refreshing" header or footer, sets getCurrentRefreshMode to 1 or 2 and calls onRefresh();
 * onRefreshComplete hides it again. setPullTime/setPullTimeData show a "last updated" line in the
 * header. Reads StyleableIds.PullToRefresh.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;

    private static final float FRICTION = 2f;

    /** Told when a pull has been released past the threshold. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHeaderLabel;
    private final TextView mHeaderTime;
    private final TextView mFooterLabel;
    private final int mTouchSlop;
    private final int mThreshold;
    private int mMode = MODE_PULL_DOWN_TO_REFRESH;
    private int mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
    private int mPulling;
    private boolean mRefreshing;
    private float mDownY;
    private String mPullTime;
    private OnRefreshListener mListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderLabel = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeaderTime.setVisibility(GONE);
        mHeader.addView(mHeaderLabel);
        mHeader.addView(mHeaderTime);
        mFooterLabel = new TextView(context);
        mFooterLabel.setGravity(Gravity.CENTER);

        mRefreshableView = createRefreshableView(context, attrs);
        // The list takes the XML attributes (divider, columns ...) but not this view's id.
        mRefreshableView.setId(android.R.id.list);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PullToRefresh);
        Drawable listBackground = a.getDrawable(StyleableIds.PullToRefresh_adapterViewBackground);
        if (listBackground != null) {
            mRefreshableView.setBackgroundDrawable(listBackground);
        }
        Drawable headerBackground = a.getDrawable(StyleableIds.PullToRefresh_headerBackground);
        if (headerBackground != null) {
            mHeader.setBackgroundDrawable(headerBackground);
            mFooterLabel.setBackgroundDrawable(a.getDrawable(StyleableIds.PullToRefresh_headerBackground));
        }
        if (a.hasValue(StyleableIds.PullToRefresh_headerTextColor)) {
            int color = a.getColor(StyleableIds.PullToRefresh_headerTextColor, 0xFF000000);
            mHeaderLabel.setTextColor(color);
            mHeaderTime.setTextColor(color);
            mFooterLabel.setTextColor(color);
        }
        mMode = a.getInt(StyleableIds.PullToRefresh_pullToRefreshmode, mMode);
        a.recycle();

        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLabel, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /** 1: pull down at the top, 2: pull up at the end, 3: both. */
    public void setMode(int mode) {
        mMode = mode;
    }

    /** 1 when the running refresh was pulled down, 2 when it was pulled up. */
    public int getCurrentRefreshMode() {
        return mCurrentMode;
    }

    public void setPullTime(String pullTime) {
        mPullTime = pullTime;
    }

    public void setPullTimeData() {
        mHeaderTime.setText(mPullTime);
        mHeaderTime.setVisibility(mPullTime == null ? GONE : VISIBLE);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mPulling = 0;
        setPullHeight(mHeader, 0);
        setPullHeight(mFooterLabel, 0);
    }

    private static void setPullHeight(View v, int height) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    private boolean isAtTop() {
        T list = mRefreshableView;
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    private boolean isAtEnd() {
        T list = mRefreshableView;
        int count = list.getChildCount();
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isAtTop()) {
                mPulling = MODE_PULL_DOWN_TO_REFRESH;
            } else if (-dy > mTouchSlop && (mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isAtEnd()) {
                mPulling = MODE_PULL_UP_TO_REFRESH;
            }
        }
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == 0 || mRefreshing) {
            return false;
        }
        int distance = (int) (Math.abs(ev.getY() - mDownY) / FRICTION);
        boolean down = mPulling == MODE_PULL_DOWN_TO_REFRESH;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPullHeight(down ? mHeader : mFooterLabel, distance);
                String label = distance >= mThreshold ? "松开刷新" : down ? "下拉刷新" : "上拉加载更多";
                (down ? mHeaderLabel : mFooterLabel).setText(label);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= mThreshold) {
                    mRefreshing = true;
                    mCurrentMode = mPulling;
                    setPullHeight(down ? mHeader : mFooterLabel, LayoutParams.WRAP_CONTENT);
                    (down ? mHeaderLabel : mFooterLabel).setText("正在加载…");
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
