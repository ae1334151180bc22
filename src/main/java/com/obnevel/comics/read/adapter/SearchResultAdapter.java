/*
 * Turns a list of SearchResultData into list rows of two kinds: title rows that show a heading,
 * and content rows that show one comic's cover, name, author and latest text. getItemViewType
 * reports each row's DataType ordinal, so the list widget recycles title views only as title views
 * and content views only as content views. getView picks the matching builder. Each builder
 * inflates a layout only when no recycled view is given, keeps a holder in the view's tag, and
 * then binds the data. setResults swaps in a new list and redraws, and getDetail and getDetailId
 * let callers read the comic behind a tapped row.
 */
package com.obnevel.comics.read.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.read.bean.SearchResultData;
import com.obnevel.comics.read.bean.SearchResultData.DataType;
import com.wdq.sdfknvbhg.R;

import java.util.List;

/**
 * 搜索结果适配器 由标题类型和内容类型组成
 * 
 * 标题有一个标题内容
 * 
 * 内容包含漫画名称，封面，作者，最新章节
 */
public class SearchResultAdapter extends BaseAdapter {

	/**
	 * Null until setResults runs; getCount, getItem and getItemViewType each treat null as having
	 * no rows.
	 */
	private List<SearchResultData> results;
	private Context context;
	/**
	 * Built once, in the constructor, and reused for every cover load.
	 */
	private DisplayImageOptions imageOptions;

	public SearchResultAdapter(Context context) {
		this.context = context;
		initImageOptions();
	}

	@Override
	public int getCount() {
		return results != null ? results.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return results != null ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The ordinal is the view type, so title is 0 and content is 1. An empty or unset list
		// falls back to 0.
		return results != null && results.size() > 0 ? results.get(position).type
				.ordinal() : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must count every ordinal that getItemViewType can return; adding a DataType constant
		// raises it with no other change here.
		return SearchResultData.DataType.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A view type outside both kinds returns convertView unchanged.
		int type = getItemViewType(position);
		if (SearchResultData.DataType.title.ordinal() == type) {
			view = getTitleView(position, convertView);
		} else if (SearchResultData.DataType.content.ordinal() == type) {
			view = getContentView(position, convertView);
		}
		return view;
	}

	public long getDetailId(int position) {
		SearchResultData data = (SearchResultData) getItem(position);
		// Gives 0 for a row with no detail, such as a title row.
		return data != null && data.detail != null ? data.detail.id : 0;
	}

	public void setResults(List<SearchResultData> results) {
		// The list is kept by reference. The notify call is what makes the widget recount and
		// redraw.
		this.results = results;
		notifyDataSetChanged();
	}

	public ComicsDetail getDetail(int position) {
		SearchResultData data = (SearchResultData) getItem(position);
		// Null for a row without a detail, such as a title row, or when no results are set.
		return data != null && data.detail != null ? data.detail : null;
	}

	/*** 渲染标题 */
	private View getTitleView(int position, View convertView) {
		View view = convertView;
		TitleViewHolder holder = null;
		// A recycled view already carries its holder, so only a fresh inflate has to build one.
		if (null == view) {
			holder = new TitleViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.search_title,
					null);
			holder.title = (TextView) view.findViewById(R.id.search_title);
			view.setTag(holder);
		}
		// Read back from the tag on both paths, so fresh and recycled views bind the same way.
		holder = (TitleViewHolder) view.getTag();
		SearchResultData data = (SearchResultData) getItem(position);
		if (data != null) {
			// A null title is shown as empty text, which also clears a recycled row's old heading.
			holder.title.setText(null == data.title ? "" : data.title);
		}
		return view;
	}

	/*** 渲染内容 */
	private View getContentView(int position, View convertView) {
		View view = convertView;
		ContentViewHolder holder = null;
		if (null == view) {
			holder = new ContentViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.page_comicbooks_sub_studio_listitem, null);
			holder.cover = (ImageView) view.findViewById(R.id.iv_comicimg);
			holder.name = (TextView) view.findViewById(R.id.tv_comic_name);
			holder.author = (TextView) view.findViewById(R.id.tv_comic_author);
			holder.latest = (TextView) view.findViewById(R.id.tv_comic_lasest);
			view.setTag(holder);
		}
		holder = (ContentViewHolder) view.getTag();
		SearchResultData data = (SearchResultData) getItem(position);
		if (data != null && data.detail != null) {
			holder.name.setText(data.detail.name);
			holder.author.setText(data.detail.author);
			List<Source> source=data.detail.source;
			// The shown text comes from the last source in the list; for three sources that is
			// index 2. With no sources the field is cleared, so a recycled row doesn't keep its
			// old text.
			if (source != null && source.size() > 0) {
				holder.latest.setText(source.get(source.size() - 1).latest);
			} else {
				holder.latest.setText("");
			}
			// Universal Image Loader loads the cover in the background and shows the placeholder
			// until it arrives.
			ImageLoader.getInstance().displayImage(data.detail.cover, holder.cover, imageOptions);
		}
		return view;
	}

	private void initImageOptions() {
		// Caches covers in memory and on disk and scales them exactly to the view.
		// RoundedBitmapDisplayer with radius 0 leaves the corners square.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.img_null_default_update)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();
	}

}
