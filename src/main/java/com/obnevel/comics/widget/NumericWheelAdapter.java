package com.obnevel.comics.widget;

import android.app.Dialog;
import android.content.Context;

import com.obnevel.comics.widget.wheelview.WheelTextAdapter;

/** The numbers from minValue to maxValue as wheel items. */
public class NumericWheelAdapter extends WheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Dialog dialog, Context context, int minValue, int maxValue, int currentIndex) {
        super(context, currentIndex);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return Integer.toString(minValue + index);
    }
}
