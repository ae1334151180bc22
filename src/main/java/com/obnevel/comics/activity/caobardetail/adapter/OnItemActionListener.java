/*
 * Callback for an action on a list item at an adapter position; isPraise marks a praise action.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.view.View;

public interface OnItemActionListener {
    public abstract void onItemAction(View v, int position, boolean isPraise) ;
}
