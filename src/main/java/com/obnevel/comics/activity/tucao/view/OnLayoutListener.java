/*
 * Callback receiving a layout change flag and four edge coordinates.
 */
package com.obnevel.comics.activity.tucao.view;

public interface OnLayoutListener {
    void onLayout(boolean changed, int left, int top, int right, int bottom);
}
