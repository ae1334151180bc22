/*
 * Feeds a grid of emoji images. Each item is cast to an Integer drawable resource id and shown in
 * a recycled ImageView.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wdq.sdfknvbhg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiAdapter extends BaseAdapter {

	private Context context;
	private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private List<Object> items;
	/**
	 * Holds the size cached by the last getCount call. getItem bounds-checks against it, so
	 * positions are served only after getCount has run.
	 */
	private int count;

	public EmojiAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			count = items.size();
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && position < count) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder holder = null;
		// A new cell is inflated only when no view is recycled; a recycled cell brings its holder
		// in the tag.
		if (convertView == null) {
			holder = new EmojiViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tucaodetail_emoji_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.tucaodetail_emoji_iv);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder) convertView.getTag();
		}

		// Items must be Integer resource ids; anything else fails this cast.
		int drawableId = (Integer) getItem(position);
		holder.imageView.setImageResource(drawableId);

		return convertView;
	}
}
