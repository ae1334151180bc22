/*
 * Lists screenshot names as single text rows. setNames only stores the list without notifying, so
 * the caller must notify the adapter or set it on the list view again for changes to show.
 */
package com.obnevel.comics.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ScreenshotAdapter extends BaseAdapter {
	private List<String> names;

	private Context context;

	public ScreenshotAdapter(Context context) {
		this.context = context;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set or the list is empty.
		return names == null || names.size() <= 0 ? null : names.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScreenshotHolder screenshotHolder = null;
		// A new row gets a holder attached as its tag, and recycled rows reuse the holder they
		// already carry.
		if (convertView == null) {
			screenshotHolder = new ScreenshotHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.screenshot_item, null);
			screenshotHolder.textView = (TextView) convertView
					.findViewById(R.id.screen_shot_item_text);
			convertView.setTag(screenshotHolder);
		}else{
			screenshotHolder = (ScreenshotHolder) convertView.getTag();
		}
		// The position indexes the stored list directly, so the list should not shrink between
		// getCount and binding.
		screenshotHolder.textView.setText(names.get(position));
		return convertView;
	}

}
