package com.renribex.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.obnevel.comics.StyleableIds;
import com.renribex.slidemenu.scroll.ScrollUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlideMenu library's view (not served by any registry): a ViewGroup whose
 * children take a role through layout_role (StyleableIds.SlideMenu_Layout): content, primaryMenu
 * (left), secondaryMenu (right) and pageCurtain (laid over the content, shown while a menu is
 * open). open/close and horizontal drags slide the content and curtain aside; listeners hear the
 * offset (0 closed, 1 primary menu open, -1 secondary menu open) and the STATE_* values.
 * Attributes read from StyleableIds.SlideMenu: slideDirection, edgeSlide, edgeSlideWidth,
 * maxDuration.
 */
public class SlideMenu extends ViewGroup {
    public static final int STATE_CLOSE = 1;
    public static final int STATE_OPEN_LEFT = 2;
    public static final int STATE_OPEN_RIGHT = 4;
    public static final int STATE_DRAG = 8;
    public static final int STATE_SCROLL = 16;

    public static final int ROLE_CONTENT = 0;
    public static final int ROLE_PRIMARY_MENU = 1;
    public static final int ROLE_SECONDARY_MENU = 2;
    public static final int ROLE_PAGE_CURTAIN = 3;

    public static final int SLIDE_DIRECTION_LEFT = 1;
    public static final int SLIDE_DIRECTION_RIGHT = 2;

    private View mContent, mPrimaryMenu, mSecondaryMenu, mCurtain;
    private final List<OnSlideStateChangeListener> mListeners = new ArrayList<OnSlideStateChangeListener>();
    private int mSlideDirection = SLIDE_DIRECTION_LEFT | SLIDE_DIRECTION_RIGHT;
    private boolean mEdgeSlide;
    private int mEdgeSlideWidth;
    private int mMaxDuration = 250;
    private float mOffset;
    private int mState = STATE_CLOSE;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSlideWidth = (int) (30 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SlideMenu);
        mSlideDirection = a.getInt(StyleableIds.SlideMenu_slideDirection, mSlideDirection);
        mEdgeSlide = a.getBoolean(StyleableIds.SlideMenu_edgeSlide, false);
        mEdgeSlideWidth = a.getDimensionPixelSize(StyleableIds.SlideMenu_edgeSlideWidth, mEdgeSlideWidth);
        mMaxDuration = a.getInt(StyleableIds.SlideMenu_maxDuration, mMaxDuration);
        a.recycle();
    }

    public void addOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
        mListeners.add(listener);
    }

    public boolean isOpen() {
        return mOffset != 0;
    }

    /** Opens the primary (left) menu. */
    public void open(boolean isAnimated) {
        slideTo(1, isAnimated);
    }

    public void close(boolean isAnimated) {
        slideTo(0, isAnimated);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        int role = params instanceof LayoutParams ? ((LayoutParams) params).role : ROLE_CONTENT;
        if (role == ROLE_PRIMARY_MENU) {
            mPrimaryMenu = child;
        } else if (role == ROLE_SECONDARY_MENU) {
            mSecondaryMenu = child;
        } else if (role == ROLE_PAGE_CURTAIN) {
            mCurtain = child;
        } else {
            mContent = child;
        }
        // Menus lie beneath the content, the curtain above it.
        if (mContent != null) {
            mContent.bringToFront();
        }
        if (mCurtain != null) {
            mCurtain.bringToFront();
        }
        applyOffset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int left = child == mSecondaryMenu ? width - w : 0;
            child.layout(left, 0, left + w, child.getMeasuredHeight());
        }
        applyOffset();
    }

    private int menuWidth(float offset) {
        View menu = offset > 0 ? mPrimaryMenu : mSecondaryMenu;
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    private void applyOffset() {
        float dx = mOffset * menuWidth(mOffset);
        if (mContent != null) {
            mContent.setTranslationX(dx);
        }
        if (mCurtain != null) {
            mCurtain.setTranslationX(dx);
            mCurtain.setVisibility(mOffset == 0 ? INVISIBLE : VISIBLE);
        }
        if (mPrimaryMenu != null) {
            mPrimaryMenu.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mSecondaryMenu != null) {
            mSecondaryMenu.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void setOffset(float offset) {
        if ((offset > 0 && mPrimaryMenu == null) || (offset < 0 && mSecondaryMenu == null)) {
            offset = 0;
        }
        offset = Math.max(-1, Math.min(1, offset));
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        applyOffset();
        for (OnSlideStateChangeListener l : new ArrayList<OnSlideStateChangeListener>(mListeners)) {
            l.onSlideOffsetChange(offset);
        }
    }

    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        for (OnSlideStateChangeListener l : new ArrayList<OnSlideStateChangeListener>(mListeners)) {
            l.onSlideStateChange(state);
        }
    }

    private void settle() {
        setState(mOffset > 0 ? STATE_OPEN_LEFT : mOffset < 0 ? STATE_OPEN_RIGHT : STATE_CLOSE);
    }

    private void slideTo(float target, boolean isAnimated) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!isAnimated || target == mOffset) {
            setOffset(target);
            settle();
            return;
        }
        setState(STATE_SCROLL);
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration((long) (mMaxDuration * Math.abs(target - mOffset)));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        final float end = target;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setOffset(end);
                    settle();
                }
            }
        });
        mAnimator.start();
    }

    /** Whether a view under (x, y) in the content can itself scroll in the drag's direction. */
    private static boolean childCanScroll(View v, int x, int y, int dx) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && childCanScroll(child, x - child.getLeft() + child.getScrollX(),
                                y - child.getTop() + child.getScrollY(), dx)) {
                    return true;
                }
            }
        }
        return ScrollUtil.canScroll(v, dx);
    }

    private boolean canDragBy(float dx) {
        if (mOffset != 0) {
            return true;
        }
        if (dx > 0) {
            return mPrimaryMenu != null && (mSlideDirection & SLIDE_DIRECTION_LEFT) != 0
                    && (!mEdgeSlide || mDownX <= mEdgeSlideWidth);
        }
        return mSecondaryMenu != null && (mSlideDirection & SLIDE_DIRECTION_RIGHT) != 0
                && (!mEdgeSlide || mDownX >= getWidth() - mEdgeSlideWidth);
    }

    private boolean onContent(float x) {
        return mContent != null && x >= mContent.getLeft() + mContent.getTranslationX()
                && x < mContent.getRight() + mContent.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // While a menu is open, a touch on the slid-aside content belongs to the menu.
                return mOffset != 0 && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canDragBy(dx)
                        && (mOffset != 0 || mContent == null
                        || !childCanScroll(mContent, (int) mDownX, (int) mDownY, (int) dx))) {
                    mDragging = true;
                    mLastX = ev.getX();
                    setState(STATE_DRAG);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mOffset != 0 || canDragBy(1) || canDragBy(-1);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && canDragBy(ev.getX() - mDownX)) {
                    mDragging = true;
                    setState(STATE_DRAG);
                }
                if (mDragging) {
                    float current = mOffset != 0 ? mOffset : dx;
                    int w = menuWidth(current);
                    if (w > 0) {
                        setOffset(mOffset + dx / w);
                    }
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    slideTo(Math.abs(mOffset) >= 0.5f ? Math.signum(mOffset) : 0, true);
                } else if (mOffset != 0 && onContent(ev.getX())) {
                    close(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout parameters with the child's role (layout_role). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int role = ROLE_CONTENT;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, StyleableIds.SlideMenu_Layout);
            role = a.getInt(StyleableIds.SlideMenu_Layout_layout_role, ROLE_CONTENT);
            a.recycle();
        }
    }
}
