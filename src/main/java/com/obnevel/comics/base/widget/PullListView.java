/*
 * Extends ListView with pull-down refresh through a header view and load-more through a footer
 * view. Touch events move headerState through pull, release, refreshing and done, and
 * updateHeaderState redraws the header for each state. The header is hidden by a top padding of
 * minus its measured height and revealed by raising that padding as the finger moves. When
 * scrolling stops with the last row visible, a load starts and the footer shows its loading text.
 * mode decides which feature works, and the caller ends each cycle with onRefreshComplete or
 * onLoadComplete, which clear the flags the two flows set.
 */
package com.obnevel.comics.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.comics.res.DrawableIds;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

/**
 * 自定义ListView，可以下拉刷新、上拉加载更多
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Header states. headerState holds one of these and starts at DONE.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;
	private LayoutInflater inflater;
	private View headerView;
	private TextView headerTips;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * True once a gesture that began with the list at its top is being tracked; cleared on
	 * ACTION_UP.
	 */
	private boolean pulling = false;
	/**
	 * Set when the arrow flips up on entering RELEASE_To_REFRESH, so that going back to
	 * PULL_To_REFRESH plays the flip-down once.
	 */
	private boolean flipPending = false;
	/**
	 * Measured in initView and used both as the hiding offset and as the pull distance, after
	 * RATIO, that arms a refresh.
	 */
	private int headerHeight;
	private int startY;
	private int headerState = DONE;
	// 1: 只加载更多, 2: 只下拉刷新, 3: 两者都可以
	private int mode = 0;
	private LoadListener onLoadListener;
	private RefreshListener onRefreshListener;
	private View footerLayout; // 底部布局
	private TextView footerTips;
	/**
	 * Cleared while a load runs so that further scrolling cannot start a second one.
	 */
	private boolean loadable = true; // 是否可加载更多
	private boolean hasMore = false; // 是否还有更多数据
	private boolean loading = false; // 正在加载

	public PullListView(Context context) {
		super(context);
		initView(context);
	}
	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 根据不同状态,更新header的显示
	 */
	private void updateHeaderState() {
		// Only updates the views; callers set headerState first.
		switch (headerState) {
		case RELEASE_To_REFRESH:
			// 准备刷新
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			// fillAfter keeps the arrow pointing up after the animation ends.
			headerArrow.startAnimation(flipUpAnimation);
			headerProgressBar.setVisibility(View.GONE);
			headerTips.setVisibility(View.VISIBLE);
			headerTips.setText("放开即可更新");
			break;
		case PULL_To_REFRESH:
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			headerTips.setVisibility(View.VISIBLE);
			headerTips.setText("下拉更新");
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipPending) {
				flipPending = false;
				headerArrow.startAnimation(flipDownAnimation);
			}
			break;
		case REFRESHING:
			// 正在刷新
			headerProgressBar.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTips.setText("正在更新...");
			// Zero top padding shows the whole header while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			break;
		case DONE:
			headerProgressBar.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(DrawableIds.arrow);
			headerTips.setText("下拉更新");
			// 控件初始化时，使headerView完全隐藏
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			break;
		}

	}

	private void initView(Context context) {
		// 0 makes the cache color hint transparent.
		setCacheColorHint(0);
		inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(
				LayoutIds.pulllistview_header, null);
		headerArrow = (ImageView) headerView.findViewById(ViewIds.header_arrow);
		headerTips = (TextView) headerView.findViewById(ViewIds.header_tips);
		headerProgressBar = (ProgressBar) headerView
				.findViewById(ViewIds.header_progressBar);
		// The header has not been laid out yet, so it is measured by hand to get the height used
		// to hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Adding Header view to the ListView at the first position
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		View footerView = inflater.inflate(LayoutIds.pulllistview_footer, null);
		footerTips = (TextView) footerView.findViewById(ViewIds.tv_footer_tips);
		footerLayout = (View) footerView.findViewById(ViewIds.relative_footer);
		// The footer stays hidden until a completion call reports more data.
		footerLayout.setVisibility(View.GONE);
		this.addFooterView(footerView);
		setOnScrollListener(this);
		setFooterDividersEnabled(false);
	}

	/**
	 * 此处是“估计”headView的width以及height
	 */
	@SuppressWarnings("deprecation")
	private void measureView(View childView) {
		ViewGroup.LayoutParams p = childView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height in the layout params is measured exactly; otherwise the height
		// is unconstrained, so the header takes its content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		childView.measure(childWidthSpec, childHeightSpec);
	}

	private void notifyRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/**
	 * 是否在ListView的顶部<br>
	 * getFirstVisiblePosition() == 0 表示第一个Item可见^^；<br>
	 * 此时还要判定View在手机的位置如何，因为如果加载完毕后，设置了SetSelect(0),那么getFirstVisiblePosition() == 0,
	 * 但View实际还是在Item看不见的地方，因此判断一个具体的View在屏幕上的显示位置
	 */
	private boolean isAtTop() {
		if (getFirstVisiblePosition() == 0) {
			int[] b = { 0, 0 };
			int[] h = { 0, 0 };
			getLocationOnScreen(b);
			getChildAt(0).getLocationOnScreen(h);
			if (b[1] == h[1]) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 开始加载
	 */
	private void startLoad() {
		footerTips.setText("载入中...");
		// loading blocks pull gestures in onTouchEvent and loadable blocks a second load; both
		// stay set until onLoadComplete. onLoadListener must be set before mode 1 or 3 lets a load
		// start, because it is called here without a check.
		loading = true;
		loadable = false;
		onLoadListener.onLoad();
	}

	/**
	 * 控制底部加载更多是否可见
	 * 
	 * @param visiable 是否可见
	 */
	private void setFooterVisible(boolean visiable) {
		// Puts the tip back from the loading text to the load-more text.
		footerTips.setText("加载更多");
		if (visiable) {
			setFooterDividersEnabled(false);
			footerLayout.setVisibility(View.VISIBLE);
		} else {
			setFooterDividersEnabled(false);
			footerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 下拉刷新完成,该方法由开发者调用
	 * 
	 * @param hasMore
	 *            是否有更多数据
	 */
	public void onRefreshComplete(boolean hasMore) {
		this.hasMore = hasMore;
		setFooterVisible(hasMore);
		// DONE re-hides the header through updateHeaderState.
		headerState = DONE;
		updateHeaderState();
	}

	/**
	 * 加载更多完成,该方法由开发者调用
	 * 
	 * @param hasMore
	 *            是否有更多数据
	 */
	public void onLoadComplete(boolean hasMore) {
		this.hasMore = hasMore;
		// Re-enables loads that startLoad blocked.
		loadable = true;
		loading = false;
		setFooterVisible(hasMore);
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当滑到底部且可加载 且有更多数据时
		if (view.getLastVisiblePosition() + 1 == view.getCount() && loadable
				&& hasMore) {
			// Loads start only when no pull gesture or refresh is under way.
			if (headerState != REFRESHING && headerState == DONE) {
				if (mode == 1 || mode == 3) {
					// Waiting for SCROLL_STATE_IDLE means the load starts once scrolling stops,
					// not while the list is still moving.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						// 开始加载
						startLoad();
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures are tracked only in modes 2 and 3. Every event still goes to ListView
		// afterward, so normal scrolling continues.
		if ((mode == 2) || (mode == 3)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// startY is recorded only when the list is at its top; otherwise ACTION_MOVE can
				// start tracking later, once the top is reached.
				if (isAtTop() && pulling == false) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Released short of the threshold, the header snaps hidden. Released past it, the
				// header stays fully shown and the refresh listener runs.
				if (headerState == PULL_To_REFRESH) {
					headerState = DONE;
					updateHeaderState();
				} else if (headerState == RELEASE_To_REFRESH) {
					headerState = REFRESHING;
					updateHeaderState();
					notifyRefresh();
				}
				pulling = false;
				flipPending = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (isAtTop() && pulling == false) {
					pulling = true;
					startY = tempY;
				}
				// Moves are ignored while a refresh or load is running.
				if (headerState != REFRESHING && pulling
						&& !loading) {
					if (headerState == RELEASE_To_REFRESH) {
						// 往上推到不足header高度时，回到下拉刷新状态
						setSelection(0);
						// Example with headerHeight 60: pushing back to a 150 px drag gives 150 /
						// 3 = 50, below 60, so the state falls back to pull. A drag of zero or
						// less is left to the next branch.
						if (((tempY - startY) / RATIO < headerHeight)
								&& (tempY - startY) > 0) {
							headerState = PULL_To_REFRESH;
							updateHeaderState();
						}
					}
					if (headerState == PULL_To_REFRESH) {
						// 往上推，headView完全隐藏（-1 * headerHeight 为隐藏边界）
						setSelection(0);
						// Example with headerHeight 60: a 180 px drag gives 60, which reaches the
						// threshold and arms the refresh. Pushing back to or above the start point
						// returns to DONE.
						if ((tempY - startY) / RATIO >= headerHeight) {
							headerState = RELEASE_To_REFRESH;
							flipPending = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							headerState = DONE;
							updateHeaderState();
						}
					}
					// headerView完全隐藏时,此时是-1 * headerHeight
					if (headerState == DONE) {
						// The checks run in order, so one move can go from DONE to
						// PULL_To_REFRESH, but reaching RELEASE_To_REFRESH takes a later move.
						if (tempY - startY > 0) {
							headerState = PULL_To_REFRESH;
							updateHeaderState();
						}
					}
					if (headerState == PULL_To_REFRESH
							|| headerState == RELEASE_To_REFRESH) {
						// Padding grows by a third of the drag. With headerHeight 60, a 150 px
						// drag gives -60 + 50 = -10, leaving 10 px of the header hidden.
						headerView.setPadding(0,
								-1 * headerHeight + (tempY - startY) / RATIO, 0,
								0);
					}
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Takes effect on the next touch or scroll event; no header or footer state is reset.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOnLoadListener(LoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setOnRefreshListener(RefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}
}
