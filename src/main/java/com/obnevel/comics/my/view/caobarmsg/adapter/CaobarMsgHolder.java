/*
 * View holder cached in a row's tag, so tucao and comment rows, which share one layout, skip
 * repeated findViewById lookups when reused.
 */
package com.obnevel.comics.my.view.caobarmsg.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

class CaobarMsgHolder {
	TextView caobarName;
	TextView content;
	TextView reply;
	TextView userName;
	TextView time;

	ImageView caobarPortrait;
	ImageView userPortrait;
	ImageView simpleImage;

	GifImageView gifView;
	NoScrollGridView imageGrid;

	LinearLayout caobarLayout;
}
