package com.obnevel.comics.reader.callback;

import android.content.Context;

import com.obnevel.manhuaserver.spider.image.ImageParam;

/**
 * The image loader's extra for a reader picture: the picture to fetch, the half to show (-1 left,
 * 0 whole, 1 right), the cut editor for auto-split, and the size and app key the caller adds.
 */
public class ReaderImageConfig {
	public final Context context;
	public final int cutSide;
	public final ImageParam param;
	public final CutEditor editor;
	public int size;
	public String appKey;

	public ReaderImageConfig(Context context, int cutSide, ImageParam param, CutEditor editor) {
		this.context = context;
		this.cutSide = cutSide;
		this.param = param;
		this.editor = editor;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
