/*
 * Rebuilds the day wheel whenever the year or month wheel changes, so the offered days match that
 * month's length. The changed wheel and its old and new values are not needed, because
 * updateDayWheel reads all three wheels itself.
 */
package com.obnevel.comics.widget;

import com.obnevel.comics.widget.wheelview.OnWheelChangedListener;
import com.obnevel.comics.widget.wheelview.WheelView;

 class WheelChangeListener implements OnWheelChangedListener {
	final ActionDialog dialog;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	WheelChangeListener(ActionDialog dialog, WheelView year, WheelView month,
			WheelView day) {
		super();
		this.dialog = dialog;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		dialog.updateDayWheel(year, month, day);
	}
}
