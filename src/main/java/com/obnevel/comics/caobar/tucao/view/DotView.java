/*
 * Draws a centred row of count circular dots, the one at index selected in the main colour and the
 * rest in the unselected colour. Colours, diameter and spacing come from layout attributes; count
 * and selection are set in code and take effect on the next draw.
 */
package com.obnevel.comics.caobar.tucao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obnevel.comics.StyleableIds;

public class DotView extends View {

	private int color;
	private int count;
	private int selected;
	private int unselectedColor;
	private float dotSize;
	private float dotSpacing;
	private Paint paint;

	public DotView(Context context) {
		// Without attributes init is skipped, so both colours and both sizes stay 0.
		super(context);
		this.paint = new Paint();
	}

	public DotView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.paint = new Paint();
		init(context, attributeSet, 0);
	}

	public DotView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.paint = new Paint();
		init(context, attributeSet, defStyle);
	}

	private void init(Context context, AttributeSet attributeSet, int defStyle) {
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.DotView, defStyle, 0);
		// Attributes are read by index in the order of StyleableIds.DotView; defaults are 0
		// (transparent) for the main colour, gray for unselected and 10 px for size and spacing.
		this.color = typedArray.getColor(0, 0);
		this.unselectedColor = typedArray.getColor(1, Color.GRAY);
		this.dotSize = typedArray.getDimension(2, 10.0f);
		this.dotSpacing = typedArray.getDimension(3, 10.0f);
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float dotsOnlyWidth = count * dotSize;
		float dotsSpacingOnlyWidth = (count - 1) * dotSpacing;
		float dotsWidth = dotsOnlyWidth + dotsSpacingOnlyWidth;
		// Centres the row: width 100 with 3 dots of size 10 and spacing 10 gives a total of 50, so
		// the first centre is 25 + 5 = 30 and the centres fall at 30, 50 and 70.
		float start = (width - dotsWidth) / 2 + dotSize / 2;
		float top = height / 2;
		for (int i = 0; i < count; i++) {
			// A selected index outside 0..count-1 draws every dot in the unselected colour; a
			// count of 0 draws nothing.
			if (i == selected) {
				paint.setColor(color);
			} else {
				paint.setColor(unselectedColor);
			}
			canvas.drawCircle(start + (dotSize + dotSpacing) * i, top, dotSize / 2, paint);
		}
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
