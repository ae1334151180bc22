package com.obnevel.comics.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows one child per adapter item, in the adapter's order, without scrolling
 * or recycling. A data change rebuilds the children; a click on a child goes to the
 * ItemClickListener with its position and id.
 */
public class LinearListView extends LinearLayout implements View.OnClickListener {

    private ListAdapter mAdapter;
    private final LinearListViewObserver mObserver = new LinearListViewObserver(this);
    private ItemClickListener mItemClickListener;

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        onDataChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    void onDataChanged() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(this);
            addView(child);
        }
    }

    void onDataInvalidated() {
        removeAllViews();
    }

    @Override
    public void onClick(View child) {
        if (mItemClickListener != null) {
            int position = indexOfChild(child);
            mItemClickListener.onItemClick(this, child, position, mAdapter.getItemId(position));
        }
    }
}
