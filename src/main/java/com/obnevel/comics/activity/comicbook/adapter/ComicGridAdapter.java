/*
 * Adapts a list of ComicsDetail entries to grid cells showing the name, the latest entry of the
 * last source and a cover image. Each bind attaches a GridItemClickListener for the cell body and,
 * in edit mode, one for the edit control. These forward the click, the comic and an edit flag to
 * the ActionBarHost set through setListener. Views are cached in a ComicGridHolder in each cell's
 * tag.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.imageloader.FixImageAware;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ComicGridAdapter extends BaseAdapter implements View.OnClickListener {

	public ComicGridAdapter(List<ComicsDetail> list, Context context) {
		// Edit mode starts off, so the edit control is hidden until setEditMode(true) and a later
		// bind.
		editMode = false;
		comicList = list;
		this.context = context;
		displayOptions = buildDisplayOptions();
	}

	/**
	 * Images are cached in memory and on disk and scaled exactly. A rounding radius of 0 gives
	 * square corners. Only a loading placeholder is set.
	 */
	private DisplayImageOptions buildDisplayOptions() {
		return (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.img_null_default_update)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * A null or unset listener makes cell clicks do nothing.
	 */
	public void setListener(ActionBarHost listener) {
		this.listener = listener;
	}

	/**
	 * Replacing the list redraws at once through notifyDataSetChanged.
	 */
	public void setComicList(List<ComicsDetail> list) {
		comicList = list;
		notifyDataSetChanged();
	}

	/**
	 * No redraw happens here. Visible cells pick up the new mode on their next getView.
	 */
	public void setEditMode(boolean flag) {
		editMode = flag;
	}

	@Override
	public int getCount() {
		int i;
		// A null list reports zero cells, so the grid can be shown before data arrives.
		if (comicList != null)
			i = comicList.size();
		else
			i = 0;
		return i;
	}

	@Override
	public Object getItem(int i) {
		return comicList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ComicGridHolder holder;
		// Views are looked up only when inflating. A recycled cell takes its holder from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.page_comicbooks_sub_update_griditem_gridview, null);
			holder = new ComicGridHolder();
			holder.name = (TextView) view
					.findViewById(R.id.tv_update_name_left);
			holder.latest = (TextView) view
					.findViewById(R.id.tv_update_hua_left);
			holder.cover = (ImageView) view
					.findViewById(R.id.iv_update_left);
			holder.leftLayout = (LinearLayout) view
					.findViewById(R.id.linear_left);
			holder.edit = (TextView) view
					.findViewById(R.id.tv_edit_right);
			view.setTag(holder);
		} else {
			holder = (ComicGridHolder) view.getTag();
		}
		holder.name.setText("");
		// latest is reset first, so a reused cell whose comic has no sources shows an empty label
		// instead of the previous comic's.
		holder.latest.setText("");
		holder.name.setText(comicList.get(i).name);
		List<Source> sources = comicList.get(i).source;
		// The last source supplies the label. With 3 sources, index 2 is read.
		if (sources != null && sources.size() > 0)
			holder.latest.setText(sources.get(-1 + sources.size()).latest);
		// FixImageAware sizes the load to AppConstants.columnWidth by AppConstants.thumbMaxHeight
		// rather than to the ImageView's measured size.
		FixImageAware aware = new FixImageAware(holder.cover,
				AppConstants.columnWidth, AppConstants.thumbMaxHeight);
		ImageLoader.getInstance().displayImage(comicList.get(i).cover,
				aware, displayOptions);
		// A new listener per bind captures the current position, so a recycled cell reports its
		// new item.
		holder.leftLayout
				.setOnClickListener(new GridItemClickListener(this, i, false));
		// In edit mode the edit control is shown and reports clicks with the edit flag set to
		// true. Otherwise it is hidden without taking space.
		if (editMode) {
			holder.edit.setVisibility(View.VISIBLE);
			holder.edit.setOnClickListener(new GridItemClickListener(
					this, i, true));
		} else {
			holder.edit.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Package-visible so GridItemClickListener can reach the host and the list.
	 */
	ActionBarHost listener;
	List<ComicsDetail> comicList;
	private Context context;
	private DisplayImageOptions displayOptions;
	private boolean editMode;
}
