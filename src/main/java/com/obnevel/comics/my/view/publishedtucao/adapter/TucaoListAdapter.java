/*
 * Backs the published tucao ListView with SearchTucaoData rows. Each row view is inflated once and
 * its child views cached in a ViewHolder tag; every getView call then binds text, GIF chartlet and
 * pictures again. Images go through TucaoContentHelper with one shared DisplayImageOptions built
 * in the constructor. Items start null and grow through addItems as pages arrive.
 */
package com.obnevel.comics.my.view.publishedtucao.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnevel.comics.activity.caobar.util.TucaoContentHelper;
import com.obnevel.comics.caobar.emoji.EmojiText;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoData;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.widget.NoScrollGridView;
import com.wdq.sdfknvbhg.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TucaoListAdapter extends BaseAdapter {

	private List<SearchTucaoData> items;
	private Context context;
	private DisplayImageOptions imageOptions;

	public TucaoListAdapter(Context context) {
		this.context = context;
		initImageOptions();
	}

	/**
	 * Type 3 builds the comment text with no target nick, type 4 adds toNick; any other type
	 * leaves the TextView's current text in place.
	 */
	private void bindText(SearchTucaoData data, TextView textView) {
		textView.setClickable(false);
		if (3 == data.type) {
			SpannableStringBuilder ssb = EmojiText.buildCommentText(data.nick,
					null, data.content, R.color.color_2d5b81, context);
			textView.setText(ssb);
		} else if (4 == data.type) {
			SpannableStringBuilder ssb = EmojiText.buildCommentText(data.nick,
					data.toNick, data.content, R.color.color_2d5b81, context);
			textView.setText(ssb);
		}
	}

	private void bindImages(SearchTucaoData data, NoScrollGridView gridView,
			ImageView item_single_image) {

		// A throwaway TucaoModel carries only the picture and chartlet fields, because
		// bindPictures takes a TucaoModel rather than SearchTucaoData.
		TucaoModel model = new TucaoModel();
		model.mapChartlets = data.mapChartlets;
		model.mapPictrues = data.mapPictrues;
		model.chartlets = data.chartlets;
		model.pictures = data.pictures;
		TucaoContentHelper.getInstance().bindPictures(context,
				item_single_image, gridView, model, imageOptions);

	}

	private void bindGif(SearchTucaoData data, GifImageView view) {

		TucaoContentHelper.getInstance().bindChartlet(context, data.chartlets,
				data.mapChartlets, view, imageOptions);

	}

	private void initImageOptions() {
		// Images are cached in memory and on disc, not scaled, drawn with corner radius 0, and
		// img_bg_default stands in while loading, on failure and for an empty URI.
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.NONE)
		.displayer(new RoundedBitmapDisplayer(0))
		.showImageOnFail(R.drawable.img_bg_default)
		.showImageOnLoading(R.drawable.img_bg_default)
		.showImageForEmptyUri(R.drawable.img_bg_default).build();
	}

	public List<SearchTucaoData> getItems() {
		return items;
	}

	public void setItems(List<SearchTucaoData> items) {
		this.items = items;
	}

	/**
	 * The first batch is adopted as the backing list itself rather than copied, and later batches
	 * are appended to it in arrival order.
	 */
	public void addItems(List<SearchTucaoData> Items) {
		if (this.items == null) {
			this.items = Items;
		} else {
			this.items.addAll(Items);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, which is also what keeps getView from reading a null list.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.published_tucao_itemlayout, null);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.published_tucao_item_content);
			viewHolder.gifContent = (GifImageView) convertView
					.findViewById(R.id.caobar_content_gif_iv);
			viewHolder.gifIdentify = (ImageView) convertView
					.findViewById(R.id.gif_identify_iv);
			viewHolder.imageGrid = (NoScrollGridView) convertView
					.findViewById(R.id.published_tucao_item_image_gv);
			viewHolder.simpleImage = (ImageView) convertView
					.findViewById(R.id.published_tucao_item_simple_imageview);
			
			convertView.setTag(viewHolder);
		}

		// The holder is read back from the tag whether the view was just inflated or recycled; all
		// three binds run on every call because a recycled view still shows its earlier row's
		// content.
		viewHolder = (ViewHolder) convertView.getTag();
		SearchTucaoData item = items.get(position);

		bindText(item, viewHolder.content);
		bindGif(item, viewHolder.gifContent);
		bindImages(item, viewHolder.imageGrid, viewHolder.simpleImage);

		return convertView;
	}

}
