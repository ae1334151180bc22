package com.obnevel.comics.widget;

import android.app.Dialog;
import android.content.Context;

import com.obnevel.comics.widget.wheelview.WheelTextAdapter;

/** Fixed texts as wheel items. */
public class ArrayWheelAdapter extends WheelTextAdapter {

    private final String[] items;

    public ArrayWheelAdapter(Dialog dialog, Context context, String[] items, int currentIndex) {
        super(context, currentIndex);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index];
    }
}
