/*
 * Shows a circular download indicator built from three stacked image views: a grey ring, a pause
 * or arrow icon, and a colored progress arc. The bitmaps for these are drawn once in initView.
 * setProgress redraws the arc into the bitmap that the top view shows, and setMode picks the icon.
 * A click on the whole frame swaps modes 1 and 2 and reports the mode to the listener. Colors,
 * stroke widths and the icon size come from styled attributes, with fixed defaults.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnevel.comics.StyleableIds;

/**
 * 具有下载功能的图标进度条,需要手动setMode(带下载状态)和setOnModeChangeListener(带下载、暂停状态转换通知)
 */
public class DownloadProgress extends FrameLayout implements View.OnClickListener {

	private ImageView toggleView;
	private ImageView progressView;
	private Paint progressPaint;
	private RectF arcBounds;
	/**
	 * Canvas over the bitmap that progressView shows; setProgress draws into it directly.
	 */
	private Canvas progressCanvas;
	private Bitmap pauseBitmap;
	private Bitmap arrowBitmap;
	private ModeChangeListener modeChangeListener;
	/**
	 * 0 shows no icon and a click leaves it unchanged; 1 shows the pause icon; 2 shows the arrow.
	 * Writing this public field directly does not change the icon, unlike setMode.
	 */
	public int mode = 0;

	public DownloadProgress(Context context) {
		super(context);
		initView(context, null);
	}

	public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Pixel defaults, truncated to whole pixels: a 30dp icon, a 2dp ring stroke and a 1dp icon
		// stroke.
		float paintSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		float knobPaintSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		float knobFuncPaintSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.downloadprogress);
		float _paintSize = a.getDimension(0, paintSize);   //图标大小
		int _bgColor = a.getColor(1, 0xFFCBCCD0);//画笔颜色
		float _knobPaintSize = a.getDimension(2, knobPaintSize);
		int progressPaintColor2 = a.getColor(3, 0xFF45C01A); //画笔颜色
		float progressPaintSize2 = a.getDimension(4, knobPaintSize);
		int _knobFuncPaintColor = a.getColor(5, 0xFF45C01A); //画笔颜色
		float _knobFuncPaintSize = a.getDimension(6, knobFuncPaintSize);
		int arrowPaintColor = a.getColor(7, 0xFF45C01A); //画笔颜色
		float arrowPaintSize = a.getDimension(8, knobFuncPaintSize);
		a.recycle();

		// Insets the oval by the ring's stroke width on each side so the stroke stays inside the
		// square bitmap. For example, a 90-pixel icon with a 6-pixel stroke gives bounds from 6 to
		// 84, and the stroke spans 3 to 9 at the edge.
		arcBounds = new RectF(_knobPaintSize, _knobPaintSize, _paintSize - _knobPaintSize, _paintSize - _knobPaintSize);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ImageView bgView = new ImageView(getContext());
		toggleView = new ImageView(getContext());
		progressView = new ImageView(getContext());

		Paint bgPaint = new Paint();
		bgPaint.setColor(_bgColor);
		bgPaint.setAntiAlias(true);
		bgPaint.setStrokeWidth(_knobPaintSize);
		bgPaint.setStyle(Paint.Style.STROKE);

		progressPaint = new Paint();
		progressPaint.setColor(progressPaintColor2);
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(progressPaintSize2);
		progressPaint.setStyle(Paint.Style.STROKE);

		Paint pausePaint = new Paint();
		pausePaint.setColor(_knobFuncPaintColor);
		pausePaint.setAntiAlias(true);
		pausePaint.setStrokeWidth(_knobFuncPaintSize);
		pausePaint.setStyle(Paint.Style.STROKE);

		Paint arrowPaint = new Paint();
		arrowPaint.setColor(arrowPaintColor);
		arrowPaint.setAntiAlias(true);
		arrowPaint.setStrokeWidth(arrowPaintSize);
		arrowPaint.setStyle(Paint.Style.STROKE);

		Bitmap bitmap = Bitmap.createBitmap((int) _paintSize, (int) _paintSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawArc(arcBounds, 0, 360, false, bgPaint);

		pauseBitmap = Bitmap.createBitmap((int) _paintSize, (int) _paintSize, Bitmap.Config.ARGB_8888);
		Canvas pauseCanvas = new Canvas(pauseBitmap);
		// Pause icon: two vertical strokes at 2/5 and 3/5 of the width, running from 1/3 to 2/3 of
		// the height.
		pauseCanvas.drawLine(_paintSize * 2 / 5, _paintSize * 1 / 3, _paintSize * 2 / 5, _paintSize * 2 / 3, pausePaint);
		pauseCanvas.drawLine(_paintSize * 3 / 5, _paintSize * 1 / 3, _paintSize * 3 / 5, _paintSize * 2 / 3, pausePaint);

		arrowBitmap = Bitmap.createBitmap((int) _paintSize, (int) _paintSize, Bitmap.Config.ARGB_8888);
		Canvas arrowCanvas = new Canvas(arrowBitmap);
		// Arrow: a vertical stroke down the middle, plus two strokes of length size/6 rising at 45
		// degrees from its bottom end. For a 90-pixel icon, the shaft runs from 30 to 60 and each
		// barb reaches about 10.6 pixels left or right and up.
		arrowCanvas.drawLine(_paintSize * 1 / 2, _paintSize * 1 / 3, _paintSize * 1 / 2, _paintSize * 2 / 3, arrowPaint);
		arrowCanvas.drawLine((float) (_paintSize * 1 / 2 - _paintSize * 1 / 6 * Math.sqrt(2) / 2), (float) (_paintSize * 2 / 3 - _paintSize * 1 / 6 * Math.sqrt(2) / 2), _paintSize * 1 / 2, _paintSize * 2 / 3, arrowPaint);
		arrowCanvas.drawLine((float) (_paintSize * 1 / 2 + _paintSize * 1 / 6 * Math.sqrt(2) / 2), (float) (_paintSize * 2 / 3 - _paintSize * 1 / 6 * Math.sqrt(2) / 2), _paintSize * 1 / 2, _paintSize * 2 / 3, arrowPaint);

		Bitmap progressBitmap = Bitmap.createBitmap((int) _paintSize, (int) _paintSize, Bitmap.Config.ARGB_8888);
		progressCanvas = new Canvas(progressBitmap);

		bgView.setImageBitmap(bitmap);
		progressView.setImageBitmap(progressBitmap);

		// Each child wraps equal-size bitmaps, so the three overlap exactly, with later children
		// drawn on top.
		this.addView(bgView, lp);
		this.addView(toggleView, lp);
		this.addView(progressView, lp);

		this.setOnClickListener(this);
	}

	/**
	 * Does nothing when total is 0. Otherwise it erases the previous arc and draws a new one
	 * clockwise from 12 o'clock. For example, progress 25 of total 100 sweeps 90 degrees, to 3
	 * o'clock.
	 */
	public void setProgress(float progress, float total) {
		if (total != 0) {
			// CLEAR on a full-circle stroke of the same bounds and width wipes any earlier arc,
			// but only those ring pixels.
			progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			progressCanvas.drawArc(arcBounds, -90, 360, false, progressPaint);

			progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			if (progress == total) {
				progressCanvas.drawArc(arcBounds, -90, 360f, false, progressPaint);
			} else {
				progressCanvas.drawArc(arcBounds, -90, 360f / total * progress, false, progressPaint);
			}
			// The bitmap changed under the view without a new image being set, so the view must be
			// told to redraw.
			progressView.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		// Only modes 1 and 2 swap; any other mode stays as it is.
		if (mode == 1) {
			mode = 2;
			toggleView.setImageBitmap(arrowBitmap);
		} else if (mode == 2) {
			mode = 1;
			toggleView.setImageBitmap(pauseBitmap);
		}

		// Called after every click with the current mode, even when mode 0 was left unchanged.
		if (modeChangeListener != null) {
			modeChangeListener.onModeChanged(mode);
		}
	}

	/**
	 * Values other than 1 and 2 are stored but keep the current icon. The listener is not told.
	 */
	public void setMode(int _mode) {
		mode = _mode;
		if (mode == 1) {
			toggleView.setImageBitmap(pauseBitmap);
		} else if (mode == 2) {
			toggleView.setImageBitmap(arrowBitmap);
		}
	}

	public void setOnModeChangeListener(ModeChangeListener listener) {
		modeChangeListener = listener;
	}

}
