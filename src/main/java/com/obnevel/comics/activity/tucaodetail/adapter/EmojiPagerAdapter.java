/*
 * Builds one page per entry of pages, each a GridView of emoji drawable ids backed by a new
 * EmojiAdapter, and handles taps in those grids. A tap fills TucaoController's shared PhotoModel
 * with type 4 and the tapped emoji's name, or "emoji_delete" for the delete image in the last
 * cell, then starts an update. The name index depends on page, which setPage must keep in step
 * with the visible page.
 */
package com.obnevel.comics.activity.tucaodetail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {
	private Context context;
	private EmojiAdapter emojiAdapter;
	private List<List<Object>> pages;
	/**
	 * Only setPage changes this. onItemClick uses it, not the grid that was tapped, to offset into
	 * emojiNames.
	 */
	private int page = 0;
	private ArrayList<String> emojiNames;

	public EmojiPagerAdapter(Context context, ArrayList<String> emojiNames) {
		this.context = context;
		this.emojiNames = emojiNames;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPages(List<List<Object>> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null && object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.tucaodetail_pager_item, null);

		GridView gifGridView = (GridView) convertView
				.findViewById(R.id.tucaodetail_gifpicture_gv);

		container.addView(convertView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// emojiAdapter is overwritten by each page that is instantiated, so it refers to the most
		// recently built one.
		emojiAdapter = new EmojiAdapter(context, pages.get(position));
		gifGridView.setAdapter(emojiAdapter);
		gifGridView.setOnItemClickListener(this);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by their root view, which instantiateItem returns.
		return view == object;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int cur = (Integer) parent.getAdapter().getItem(position);

		// Cells whose item is 0 are ignored.
		if (cur != 0) {
			PhotoModel model = TucaoController.getInstance().getPhotoModel();
			model.type = 4;
			// the last cell of each page is the delete key; a page holds 20 emojis
			if (position + 1 == parent.getAdapter().getCount()) {
				if (R.drawable.emoji_delete == cur) {
					model.emoji = "emoji_delete";
				}
			} else {
				// For example, page 2 and position 5 give emojiNames index 45.
				model.emoji = emojiNames.get(page * 20 + position);
			}

			TucaoController.getInstance().startUpdate(model);
		}

	}
}
