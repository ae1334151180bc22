package com.obnevel.comics.widget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView as texts, each in the item layout's text view. The item at the adapter's
 * current index is shown selected.
 */
public abstract class WheelTextAdapter {

    private final Context context;
    private final int currentIndex;
    private int itemResource;
    private int itemTextResource;

    protected WheelTextAdapter(Context context, int currentIndex) {
        this.context = context;
        this.currentIndex = currentIndex;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemResource(int layoutId) {
        itemResource = layoutId;
    }

    public void setItemTextResource(int textViewId) {
        itemTextResource = textViewId;
    }

    View getItem(int index, ViewGroup parent) {
        View view;
        TextView text;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            text = (TextView) view.findViewById(itemTextResource);
        } else {
            text = new TextView(context);
            view = text;
        }
        text.setText(getItemText(index));
        text.setSelected(index == currentIndex);
        return view;
    }
}
