/*
 * Adapts a list of StudioListModel entries to list rows, each with a cover, a studio portrait, the
 * comic name, the author, the studio name and the latest entry of the first source. Views are
 * cached in a StudioListViewHolder in each row's tag. The studio area of each row carries its item
 * as a tag and opens the studio detail screen through StudioClickListener.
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
import com.obnevel.comics.core.bean.StudioListModel;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class ComicsListAdapter extends BaseAdapter {

	public ComicsListAdapter(Context context, List<StudioListModel> list) {
		// TAG holds the simple class name.
		TAG = (com.obnevel.comics.activity.comicbook.adapter.ComicsListAdapter.class)
				.getSimpleName();
		this.context = context;
		studioList = list;
		// Images are cached in memory and on disk, scaled exactly and drawn with square corners.
		// One placeholder covers loading, failure and an empty URI.
		displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0))
				.showImageOnFail(R.drawable.img_null_default_classify).showImageOnLoading(R.drawable.img_null_default_classify).showImageForEmptyUri(R.drawable.img_null_default_classify)
				.build();
	}

	@Override
	public int getCount() {
		// The caller's list is used directly, so its size is read on every call.
		return studioList.size();
	}

	@Override
	public Object getItem(int i) {
		return studioList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// The item is read before inflation, so both new and recycled rows bind the same object.
		StudioListModel item = (StudioListModel) getItem(i);
		// Views are found only when inflating. A recycled row reuses the holder from its tag.
		if (view == null) {
			StudioListViewHolder newHolder = new StudioListViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.page_comicbooks_sub_studio_listitem,
					null);
			newHolder.cover = (ImageView) view
					.findViewById(R.id.iv_comicimg);
			newHolder.portrait = (ImageView) view
					.findViewById(R.id.iv_chinesization_group_portrait);
			newHolder.name = (TextView) view
					.findViewById(R.id.tv_comic_name);
			newHolder.author = (TextView) view
					.findViewById(R.id.tv_comic_author);
			newHolder.latest = (TextView) view
					.findViewById(R.id.tv_comic_lasest);
			newHolder.groupName = (TextView) view
					.findViewById(R.id.tv_chinesization_group_name);
			newHolder.groupLayout = (LinearLayout) view
					.findViewById(R.id.chinesization_group_name_layout);
			view.setTag(newHolder);
		}
		StudioListViewHolder holder = (StudioListViewHolder) view
				.getTag();
		// Cover and portrait share one options object, so both use the same placeholder and
		// scaling.
		ImageLoader.getInstance().displayImage(
				item.cover, holder.cover,
				displayOptions);
		ImageLoader.getInstance().displayImage(
				item.studioPortrait, holder.portrait,
				displayOptions);
		holder.name.setText(item.name);
		holder.author.setText(item.author);
		holder.groupName.setText(item.studioName);
		// The first source supplies the label, unlike the grid adapter, which reads the last. With
		// no sources the label is cleared, so a reused row does not keep the old text.
		if (item.source != null && item.source.size() > 0)
			holder.latest.setText(item.source
					.get(0).latest);
		else
			holder.latest.setText("");
		// A listener is attached on every bind, and the item is stored on the studio area itself.
		// StudioClickListener reads the studio from that tag, not from the position.
		holder.groupLayout
				.setOnClickListener(new StudioClickListener(this));
		holder.groupLayout.setTag(item);
		return view;
	}

	/**
	 * StudioClickListener casts this context to MainFrameActivity, so the adapter must be built
	 * with that activity for clicks to work.
	 */
	Context context;
	List<StudioListModel> studioList;
	private DisplayImageOptions displayOptions;
	private final String TAG;
}
