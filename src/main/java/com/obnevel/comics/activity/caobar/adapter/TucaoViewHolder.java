/*
 * Caches every view of a tucao row that TucaoAdapter binds, shows or hides, so recycled rows are
 * refilled without lookups. It includes the comment, accusation and delete buttons; the accusation
 * and delete buttons switch visibility based on who owns the row.
 */
package com.obnevel.comics.activity.caobar.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

class TucaoViewHolder {
    RelativeLayout userLayout;
    ImageView userPortrait;
    TextView userName;
    TextView userTime;
    LinearLayout slotbaLayout;
    ImageView slotbaPortrait;
    TextView slotbaName;
    TextView contentText;
    GifImageView contentGif;
    NoScrollGridView contentImageGrid;
    ImageView simpleImage;
    TextView countText;
    LinearLayout commentLayout;
    Button commentButton;
    Button accusationButton;
    Button deleteButton;
}
