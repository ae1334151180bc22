/*
 * Lets TucaoAdapter pass row clicks to its host; isComment is true only for the comment button.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, boolean isComment);
}
