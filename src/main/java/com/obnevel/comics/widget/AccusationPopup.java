/*
 * Builds a popup window from an inflated layout and sizes it to that layout's natural measured
 * width and height. Callers use its text view and button to fill in text and attach a click
 * action. The size is fixed from the one measurement taken in the constructor.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wdq.sdfknvbhg.R;

public class AccusationPopup extends PopupWindow {

	private Button button;
	private TextView textView;
	private View contentView;

	public AccusationPopup(Context context) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.accusation_popupwindow, null);
		// Measuring with UNSPECIFIED specs lets the content take its natural size. Without this
		// call, getMeasuredWidth and getMeasuredHeight below would still be zero, because the view
		// is not attached yet.
		measureContent(contentView);

		bindViews(contentView);

		this.setContentView(contentView);

		int height = contentView.getMeasuredHeight();

		this.setWidth(contentView.getMeasuredWidth());
		this.setHeight(height);
		this.setOutsideTouchable(true);
		this.setFocusable(true);

		// Color 0 is fully transparent, so this background adds nothing visible behind the
		// content.
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	private void bindViews(View container) {
		textView = (TextView) container.findViewById(R.id.accusation_text);
		button = (Button) container.findViewById(R.id.accusation_btn);
	}

	private void measureContent(View contentView) {
		contentView.measure(
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}
	
	public Button getButton() {
		return button;
	}

	public TextView getTextView() {
		return textView;
	}
	
}
