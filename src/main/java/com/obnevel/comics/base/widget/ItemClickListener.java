/*
 * Callback reporting a tapped child view of a container, with its position and id.
 */
package com.obnevel.comics.base.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {

    public void onItemClick(ViewGroup parent, View child, int poistion, long id);
}
