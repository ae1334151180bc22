package com.a.a.b;

import android.content.Context;

import com.obnevel.manhuaserver.spider.image.ImageParam;

/**
 * The image loader's extra for a reader picture (the app's own class, kept under the name its
 * callers give it): the picture to fetch, the half to show (-1 left, 0 whole, 1 right), the cut
 * editor for auto-split, and the size and app key the caller adds.
 */
public class a {
	public final Context context;
	public final int cutSide;
	public final ImageParam param;
	public final b editor;
	public int size;
	public String appKey;

	public a(Context context, int cutSide, ImageParam param, b editor) {
		this.context = context;
		this.cutSide = cutSide;
		this.param = param;
		this.editor = editor;
	}

	public void a(int size) {
		this.size = size;
	}

	public void a(String appKey) {
		this.appKey = appKey;
	}
}
