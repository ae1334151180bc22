/*
 * Caches the child views of one inflated row so TucaoListAdapter.getView finds them through the
 * view's tag instead of calling findViewById again.
 */
package com.obnevel.comics.my.view.publishedtucao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.widget.NoScrollGridView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 控件复用
 */
class ViewHolder {
	TextView content;
	GifImageView gifContent;
	ImageView gifIdentify;
	ImageView simpleImage;
	NoScrollGridView imageGrid;
}
