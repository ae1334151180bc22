/*
 * Joins two bitmaps side by side and cuts a double-page bitmap into one half. combine2Bitmap draws
 * both inputs onto a new canvas through drawBitmapSp, while getSplitBitmap crops without drawing.
 * Both catch any Throwable, print it and return whatever was built, possibly null.
 */
package com.obnevel.comics.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 对双页漫画及图片进行切割
 */
public class ImageSplitter {
	/**
	 * 将两张图片合并为一张
	 */
	public static Bitmap combine2Bitmap(Bitmap leftBmp, Bitmap rightBmp) {
		Bitmap newBmp = null;
		if (leftBmp == null || rightBmp == null) {
			return newBmp;
		}
		try {
			int heightLeft = leftBmp.getHeight();
			int widthLeft = leftBmp.getWidth();
			int heightRight = rightBmp.getHeight();
			int widthRight = rightBmp.getWidth();
			// The result takes the taller input's height, so 400x600 and 300x500 give 700x600, and
			// the shorter image leaves its lower strip unpainted.
			int height = Math.max(heightLeft, heightRight);
			newBmp = Bitmap.createBitmap(widthLeft + widthRight, height,
					Bitmap.Config.RGB_565);
			android.graphics.Canvas cv = new android.graphics.Canvas(newBmp);
			drawBitmapSp(cv, leftBmp, 0, 0);
			drawBitmapSp(cv, rightBmp, leftBmp.getWidth(), 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return newBmp;
	}

	public static void drawBitmapSp(Canvas canvas, Bitmap bitmap, int left,
			int top) {
		if (canvas != null && bitmap != null) {
			Rect src = new Rect();
			src.right = bitmap.getWidth();
			src.bottom = bitmap.getHeight();
			RectF dst = new RectF();
			dst.left = left;
			dst.top = top;
			dst.right = left + bitmap.getWidth();
			dst.bottom = top + bitmap.getHeight();
			// The source covers the whole bitmap and the destination has the same size, so the
			// bitmap is copied unscaled with its top-left corner at (left, top).
			canvas.drawBitmap(bitmap, src, dst, null);
		}
	}

	/**
	 * 切割图片
	 * 
	 * @param shownPart
	 *            非负数获取右（后）半部分，负数获取左（前）半部分的图片
	 */
	public static Bitmap getSplitBitmap(Bitmap comicBmp, int shownPart) {
		Bitmap bmp = null;
		if (comicBmp != null && !comicBmp.isRecycled()) {
			try {
				int width = comicBmp.getWidth();
				int height = comicBmp.getHeight();
				int cuttedWidth = width / 2;
				// For width 801, cuttedWidth is 400: the left half is x 0–399 and the right half
				// starts at 400, so the last column is dropped.
				int startX = shownPart >= 0 ? 1 * cuttedWidth : 0;
				bmp = Bitmap.createBitmap(comicBmp, startX, 0, cuttedWidth,
						height);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}

}
