/*
 * Holds the image and the two text views of one classify row, so getView can refill a recycled row
 * without looking them up again.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ClassifyViewHolder
{

    public ClassifyViewHolder()
    {
    }

    public ImageView image;
    public TextView name;
    public TextView count;
}
