package com.a.a.b;

/**
 * Cut editor handed to the image loader with a reader picture (the app's own class, kept under the
 * name its callers give it). When a picture shown whole turns out wide in auto-split mode, the
 * decoder asks a() which half to show (-1 left, 1 right) and then reports the cut with a(int).
 */
public interface b {
	int a();

	void a(int witch);
}
