/*
 * Drags an InterestView's content with one finger and detects double taps on it. Each move is
 * measured in raw screen coordinates from the last applied point. Past touchSlop, the content is
 * re-laid out at the offset, its position is saved into the view for onLayout, and the handles
 * follow.
 */
package com.obnevel.comics.reader.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DragTouchListener implements View.OnTouchListener {
    final InterestView view;
    private float lastRawX;
    private float lastRawY;
    /**
     * Times in ms of the latest two down events, oldest first.
     */
    private List<Long> tapTimes;

    DragTouchListener(InterestView interestView) {
        this.view = interestView;
        tapTimes = new ArrayList<Long>();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (tapTimes.size() == 2) {
                    tapTimes.remove(0);
                }
                tapTimes.add(System.currentTimeMillis());
            // Down falls through into this branch, but its deltas are zero because lastRawX and
            // lastRawY were just set, so nothing moves.
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - lastRawX;
                float y = event.getRawY() - lastRawY;
                int left = view.contentParent.getLeft();
                int top = view.contentParent.getTop();
                // Moves under the slop leave the origin unchanged and accumulate: with slop 5,
                // moves of 3 then 4 px jump 7.
                if (Math.abs(x) > view.touchSlop || Math.abs(y) > view.touchSlop) {
                    int moveLeft = (int) (left + x);
                    int moveTop = (int) (top + y);
                    // Storing the position lets InterestView.onLayout place the content here again
                    // instead of resetting it.
                    view.setCurrentLeft(moveLeft);
                    view.setCurrentTop(moveTop);
                    view.contentParent.layout(moveLeft, moveTop, moveLeft + view.contentParent.getWidth(), moveTop + view.contentParent.getHeight());
                    view.layoutHandles();
                    view.invalidate();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Downs at 1000 and 1250 ms fire doubleClick; downs at 1000 and 1400 do not.
                if (tapTimes.size() >= 2) {
                    long invalidInterval = tapTimes.get(1) - tapTimes.get(0);
                    if (invalidInterval < 300) {
                        if (view.doubleClickListener != null) {
                            view.doubleClickListener.doubleClick(view.contentText);
                        }
                    }
                }
                break;
        }
        return true;
    }
}
