package com.astuetz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.StyleableIds;

/**
 * Stand-in for PagerSlidingTabStrip (the served AAR cannot load under Robolectric and lacks
 * pstsMaxIndicatorTabWidthRate): one text tab per page title of the pager's adapter; a tap on a
 * tab moves the pager there; the selected tab is marked and an indicator line follows the pager.
 * Reads StyleableIds.PagerSlidingTabStrip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private final Paint mPaint = new Paint();

    private ColorStateList mTextColor;
    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabPadding;
    private int mScrollOffset;
    private int mTabBackground;
    private boolean mShouldExpand;
    private float mMaxIndicatorWidthRate = 1f;
    private boolean mTextAllCaps = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float dp = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (8 * dp);
        mUnderlineHeight = (int) (2 * dp);
        mDividerPadding = (int) (12 * dp);
        mTabPadding = (int) (24 * dp);
        mScrollOffset = (int) (52 * dp);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);
        mTextColor = a.getColorStateList(StyleableIds.PagerSlidingTabStrip_android_textColor);
        mIndicatorColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsIndicatorColor, mIndicatorColor);
        mUnderlineColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsUnderlineColor, mUnderlineColor);
        mDividerColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsDividerColor, mDividerColor);
        mIndicatorHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsIndicatorHeight, mIndicatorHeight);
        mUnderlineHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsUnderlineHeight, mUnderlineHeight);
        mDividerPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsDividerPadding, mDividerPadding);
        mTabPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsTabPaddingLeftRight, mTabPadding);
        mScrollOffset = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsScrollOffset, mScrollOffset);
        mTabBackground = a.getResourceId(StyleableIds.PagerSlidingTabStrip_pstsTabBackground, 0);
        mShouldExpand = a.getBoolean(StyleableIds.PagerSlidingTabStrip_pstsShouldExpand, false);
        mMaxIndicatorWidthRate = a.getFloat(StyleableIds.PagerSlidingTabStrip_pstsMaxIndicatorTabWidthRate, 1f);
        mTextAllCaps = a.getBoolean(StyleableIds.PagerSlidingTabStrip_pstsTextAllCaps, true);
        a.recycle();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setAllCaps(mTextAllCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (mTextColor != null) {
                tab.setTextColor(mTextColor);
            }
            if (mTabBackground != 0) {
                tab.setBackgroundResource(mTabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        mCurrentPosition = mPager == null ? 0 : mPager.getCurrentItem();
        mCurrentOffset = 0;
        markSelected();
        invalidate();
    }

    private void markSelected() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == mCurrentPosition);
        }
    }

    private void scrollToChild(int position, int offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            int x = tab.getLeft() + offset;
            if (position > 0 || offset > 0) {
                x -= mScrollOffset;
            }
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentOffset * next.getLeft() + (1 - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1 - mCurrentOffset) * right;
        }
        float inset = (right - left) * (1 - Math.min(1f, mMaxIndicatorWidthRate)) / 2;
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left + inset, height - mIndicatorHeight, right - inset, height, mPaint);
        mPaint.setColor(mUnderlineColor);
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), mDividerPadding, tab.getRight() + 1, height - mDividerPadding, mPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (mDelegate != null) {
                mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mCurrentOffset = 0;
            markSelected();
            invalidate();
            if (mDelegate != null) {
                mDelegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegate != null) {
                mDelegate.onPageScrollStateChanged(state);
            }
        }
    }
}
