/*
 * A full-screen overlay holding one movable text box, with a close handle at its top-left and a
 * scale handle at its bottom-right. DragTouchListener moves the box and ScaleTouchListener rotates
 * and scales it around its center. Both then call layoutHandles so the handles track the box's
 * transformed corners. The box's top-left is kept in currentLeft and currentTop, which onLayout
 * reapplies on each layout pass so a relayout does not snap the box back. Closing is reported
 * through OnItemClickListener and double taps through OnDoubleClickListener.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wdq.sdfknvbhg.R;

public class InterestView extends FrameLayout implements View.OnClickListener {
    private OnItemClickListener itemClickListener;
    /**
     * Package-visible so DragTouchListener can fire it; it may be null.
     */
    OnDoubleClickListener doubleClickListener;
    private FrameLayout contentLayout;
    View contentParent;
    TextView contentText;
    private ImageView closeButton;
    private ImageView scaleButton;

    /**
     * Top-left of the content in this view's coordinates, written by DragTouchListener and read by
     * onLayout.
     */
    private int currentLeft;
    private int currentTop;

    private String textContent;
    /**
     * Minimum raw-pixel move, in either axis, before either touch listener reacts.
     */
    int touchSlop = 5;

    /**
     * Last computed top-left of the scale and close handles, written by layoutHandles and
     * onLayout.
     */
    float scaleY;
    float scaleX;
    float closeX;
    float closeY;

    public InterestView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Returns the signed angle in degrees swept from (lastX, lastY) to (x, y) around the pivot
     * (cornerX, cornerY); rotateAndScale passes the content's center as the pivot. The unsigned
     * angle comes from the law of cosines on the pivot, last and new triangle, with the cosine
     * clamped to [-1, 1] so float error cannot push acos out of range.
     */
    private double computeAngle(float cornerX, float cornerY, float lastX, float lastY, float x, float y) {
        double b = Math.sqrt((lastX - x) * (lastX - x) + (lastY - y) * (lastY - y));
        double a = Math.sqrt((cornerX - x) * (cornerX - x) + (cornerY - y) * (cornerY - y));
        double c = Math.sqrt((lastX - cornerX) * (lastX - cornerX) + (lastY - cornerY) * (lastY - cornerY));

        // Example: pivot (0,0), last (-10,-10) and new (10,-10) give a = c = 14.14 and b = 20, so
        // the cosine is 0 and the angle 90.
        double angle = Math.acos(Math.max(-1.0, Math.min(1.0, (a * a + c * c - b * b) / (2 * a * c)))) * 180 / Math.PI;
        // Screen y grows downward, so the rules below make clockwise motion across an axis
        // positive; the example above passes over the pivot left to right and returns +90.
        if (lastY < cornerY && y < cornerY) {// 上边
            if (lastX < cornerX && x > cornerX) {// 从左向右
                return angle;
            }
            if (lastX >= cornerX && x <= cornerX) {// 从右向左
                return -angle;
            }
        }
        if (lastY > cornerY && y > cornerY) {// 下边
            if (lastX < cornerX && x > cornerX) {// 从左向右
                return -angle;
            }
            if (lastX > cornerX && x < cornerX) {// 从右向左
                return angle;
            }
        }
        if (lastX < cornerX && x < cornerX) {// 左边
            if (lastY < cornerY && y > cornerY) {// 从上向下
                return -angle;
            }
            if (lastY > cornerY && y < cornerY) {// 从下向上
                return angle;
            }
        }
        if (lastX > cornerX && x > cornerX) {// 右边
            if (lastY > cornerY && y < cornerY) {// 从下向上
                return -angle;
            }
            if (lastY < cornerY && y > cornerY) {// 从上向下
                return angle;
            }
        }
        // When both points share a quadrant, the sign comes from comparing the slopes of the
        // pivot-to-point lines: a smaller slope at the new point gives a negative angle.
        float v = (lastY - cornerY) / (lastX - cornerX);
        float v1 = (y - cornerY) / (x - cornerX);
        if (lastX > cornerX && lastY > cornerY && x > cornerX && y > cornerY) {
            if (v > v1) {
                angle = -angle;
            }
        } else if (lastX > cornerX && lastY < cornerY && x > cornerX && y < cornerY) {
            if (v > v1) {
                angle = -angle;
            }
        } else if (lastX < cornerX && lastY < cornerY && x < cornerX && y < cornerY) {
            if (v > v1) {
                angle = -angle;
            }
        } else if (lastX < cornerX && lastY > cornerY && x < cornerX && y > cornerY) {
            if (v > v1) {
                angle = -angle;
            }
        }
        // Pairs matched by no rule, such as points in opposite quadrants, keep the unsigned angle.
        return angle;
    }
    /**
     * Centers the close handle on the content's visual top-left and the scale handle on its visual
     * bottom-right, using the translation in the view matrix. With the default center pivot, a
     * 200-px-wide content scaled 1.5 has MTRANS_X of -50, so the close handle sits 50 px left of
     * getLeft() and the scale handle 50 px right of getRight().
     */
    final void layoutHandles() {
        float[] values = getMatrixValues(contentParent);
        int wid = contentParent.getLeft();
        int hei = contentParent.getTop();
        closeX = wid + values[Matrix.MTRANS_X] - closeButton.getWidth() / 2;
        closeY = hei + values[Matrix.MTRANS_Y] - closeButton.getHeight() / 2;
        closeButton.layout((int) closeX, (int) closeY, (int) closeX + closeButton.getWidth(), (int) closeY + closeButton.getHeight());
        scaleX = contentParent.getRight() - values[Matrix.MTRANS_X] - scaleButton.getWidth() / 2;
        scaleY = contentParent.getBottom() - values[Matrix.MTRANS_Y] - scaleButton.getHeight() / 2;
        scaleButton.layout((int) scaleX, (int) scaleY, (int) scaleX + scaleButton.getWidth(), (int) scaleY + scaleButton.getHeight());
    }

    /**
     * Applies one scale-handle step: the rotation grows by the signed angle from computeAngle. The
     * uniform scale is multiplied by the ratio of the new point's distance from the center to the
     * last point's, and is capped at 3. Example: distances 100 then 120 turn scale 1.0 into 1.2,
     * and turn 2.8 into 3.36, which is capped to 3.
     */
    final void rotateAndScale(float lastX, float lastY, float x, float y) {
        int[] loc = computeCorners(contentParent);
        double angle = computeAngle(loc[0], loc[1], lastX, lastY, x, y);
        double endDis = distance(loc[0], loc[1], x, y);
        double halfDiagonal = getHalfDiagonal(contentParent);
        double lineDis = distance(loc[0], loc[1], lastX, lastY);
        endDis = endDis / lineDis;
        double newX = contentParent.getScaleX() * endDis;
        if (newX > 3) {
            contentParent.setScaleX(3);
            contentParent.setScaleY(3);
        } else {
            contentParent.setScaleX((float) newX);
            contentParent.setScaleY((float) newX);
        }
        contentParent.setRotation((float) angle + contentParent.getRotation());
    }
    /**
     * Inflates the layout into this view, so it becomes the child that onLayout walks. Dragging is
     * attached to the inner content layout, and rotation and scaling to touches on the scale
     * handle.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.interest_view_layout, this);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.interest_content_layout);
        contentLayout.setOnTouchListener(new DragTouchListener(this));
        contentParent = rootView.findViewById(R.id.interest_content_layout_parent);
        contentText = (TextView) rootView.findViewById(R.id.interest_content_txt);
        closeButton = (ImageView) rootView.findViewById(R.id.interest_close);
        closeButton.setOnClickListener(this);
        scaleButton = (ImageView) rootView.findViewById(R.id.interest_scale);
        scaleButton.setOnTouchListener(new ScaleTouchListener(this));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    private float[] getMatrixValues(View view) {
        Matrix matrix = view.getMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Reports a close by calling the item listener with a null view and 1; the view itself is not
     * removed here.
     */
    private void dismiss() {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, 1);
        }
    }

    /**
     * Returns {centerX, centerY, left, top, right, bottom} with the matrix translation applied as
     * in layoutHandles, truncated to int. The center is the midpoint of the two corners, so the
     * opposite translation offsets cancel out of it.
     */
    private int[] computeCorners(View contentParent) {
        int[] location = new int[6];
        float[] values = getMatrixValues(contentParent);
        float left = contentParent.getLeft() + values[Matrix.MTRANS_X];
        float top = contentParent.getTop() + values[Matrix.MTRANS_Y];
        float right = contentParent.getRight() - values[Matrix.MTRANS_X];
        float bottom = contentParent.getBottom() - values[Matrix.MTRANS_Y];
        float wid = Math.abs(left - right) / 2;
        float hei = Math.abs(top - bottom) / 2;
        float centerX = Math.min(left, right) + wid;
        float centerY = Math.min(top, bottom) + hei;
        location[0] = (int) centerX;
        location[1] = (int) centerY;
        location[2] = (int) left;
        location[3] = (int) top;
        location[4] = (int) right;
        location[5] = (int) bottom;
        return location;
    }

    /**
     * Width and height are halved with integer division before squaring, so a 101-px width counts
     * as 50.
     */
    private double getHalfDiagonal(View contentParent) {
        float height = contentParent.getHeight() / 2;
        float width = contentParent.getWidth() / 2;
        return Math.sqrt(height * height + width * width);
    }

    public void setSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        invalidate();
    }

    public int getCurrentLeft() {
        return currentLeft;
    }

    public int getCurrentTop() {
        return currentTop;
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * Only the close handle registers this listener, so only its id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interest_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Lets FrameLayout lay out normally, then puts each child's content at currentLeft and
     * currentTop with its measured size, so a dragged position survives relayouts. It then
     * repositions the handles the same way layoutHandles does.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final View content = child.findViewById(R.id.interest_content_layout_parent);
            int wid = content.getMeasuredWidth();
            int hei = content.getMeasuredHeight();
            int left = getCurrentLeft();
            int top = getCurrentTop();
            content.layout(left, top, left + wid, top + hei);

            final View close = child.findViewById(R.id.interest_close);
            final View scale = child.findViewById(R.id.interest_scale);
            float[] values = getMatrixValues(content);
            int leftOffset = content.getLeft();
            int topOffset = content.getTop();
            closeX = leftOffset + values[Matrix.MTRANS_X] - closeButton.getWidth() / 2;
            closeY = topOffset + values[Matrix.MTRANS_Y] - closeButton.getHeight() / 2;
            close.layout((int) closeX, (int) closeY, (int) closeX + closeButton.getWidth(), (int) closeY + closeButton.getHeight());
            scaleX = content.getRight() - values[Matrix.MTRANS_X] - scaleButton.getWidth() / 2;
            scaleY = content.getBottom() - values[Matrix.MTRANS_Y] - scaleButton.getHeight() / 2;
            scale.layout((int) scaleX, (int) scaleY, (int) scaleX + scaleButton.getWidth(), (int) scaleY + scaleButton.getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setBackgroundStyle(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    public void setCurrentLeft(int i) {
        this.currentLeft = i;
    }

    public void setCurrentTop(int i) {
        this.currentTop = i;
    }

    public void setImageCloseVisible(int v) {
        closeButton.setVisibility(v);
    }

    public void setImageViewScale(int v) {
        scaleButton.setVisibility(v);
    }

    public void setItemClickListener(OnItemClickListener close) {
        this.itemClickListener = close;
    }

    public void setOnDoubleClick(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setTextContent(String content) {
        this.textContent = content;
        contentText.setText(content);
    }
}
