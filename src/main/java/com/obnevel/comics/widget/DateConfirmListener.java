/*
 * Closes the date picker and reports the chosen date as a single hyphen-joined string of year,
 * month and day. The string is built from the item texts the three wheels currently show.
 */
package com.obnevel.comics.widget;

import android.view.View;

import com.obnevel.comics.widget.wheelview.WheelView;

 class DateConfirmListener implements View.OnClickListener {
	final ActionDialog dialog;
	private final NumericWheelAdapter yearAdapter;
	private final WheelView year;
	private final ArrayWheelAdapter monthAdapter;
	private final WheelView month;
	private final WheelView day;
	DateConfirmListener(ActionDialog dialog,
			NumericWheelAdapter yearAdapter, WheelView year,
			ArrayWheelAdapter monthAdapter, WheelView month, WheelView day) {
		super();
		this.dialog = dialog;
		this.yearAdapter = yearAdapter;
		this.year = year;
		this.monthAdapter = monthAdapter;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		String selectedYear = yearAdapter.getItemText(year.getCurrentItem()).toString();
		String selectedMonth = monthAdapter.getItemText(month.getCurrentItem()).toString();
		// Read from the dialog rather than held here, because updateDayWheel swaps in a new day
		// adapter whenever the year or month changes.
		String selecdtedDay = dialog.dayAdapter.getItemText(day.getCurrentItem()).toString();
		// The month text is always two digits from the months array. The year and day texts are
		// whatever the numeric adapter renders.
		dialog.itemClickListener.onItemClick(selectedYear + "-" + selectedMonth + "-" + selecdtedDay);
	}
}
