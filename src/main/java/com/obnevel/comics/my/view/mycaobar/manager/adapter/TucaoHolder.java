/*
 * Caches the views of the row layout shared by reported tucao and comment rows: author and
 * content, sticker and picture views, report details, and the delete and ignore buttons.
 */
package com.obnevel.comics.my.view.mycaobar.manager.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

class TucaoHolder {

    ImageView portrait;
    TextView userName;
    TextView userTime;

    TextView contentText;
    GifImageView gifImage;
    ImageView simpleImage;
    NoScrollGridView imageGrid;

    TextView accusationTime;
    TextView accusationUser;
    TextView accusationReason;

    Button deleteButton;
    Button ignoreButton;
}
