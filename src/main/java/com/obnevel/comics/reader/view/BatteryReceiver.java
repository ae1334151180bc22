/*
 * Relays three system broadcasts to the reader's hardware fragment: battery changes set its
 * battery bar, connectivity changes start its network task, and time ticks write the current time
 * into its clock text.
 */
package com.obnevel.comics.reader.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

class BatteryReceiver extends BroadcastReceiver {
	final ReaderHardwareFragment fragment;

	BatteryReceiver(ReaderHardwareFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
			int i = intent.getIntExtra("level", 0);
			int j = intent.getIntExtra("scale", 100);
			// The bar shows the used share of the battery, not the charge: level 30 of scale 100
			// gives 100 - 30 = 70, and level 1 of scale 3 gives 100 - 33 = 67, because the
			// multiplication comes before the integer division.
			this.fragment.batteryBar.setProgress(100 - 100 * i / j);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent
				.getAction())) {
			this.fragment.startNetworkTask();
		} else if ("android.intent.action.TIME_TICK".equals(intent
				.getAction())) {
			this.fragment.liveTimeView.setText(ReaderHardwareFragment.timeFormat
					.format(new Date()));
		}
	}
}
