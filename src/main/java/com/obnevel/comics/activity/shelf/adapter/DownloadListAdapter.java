/*
 * Lists downloaded comics with cover, name, author and a count of downloaded chapters summed over
 * their sources. The check box and the chapter area are tagged with the row position and share one
 * click handler. That handler either toggles the item in checkedItems or reports a tap on the
 * chapter area, passing each event to the DownloadCheckListener as type 1 or 2. selectAll and
 * setEditMode only change fields; they show on screen when rows are bound again.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter  extends BaseAdapter implements View.OnClickListener{

	private List<ComicsDetail> items;
	private List<ComicsDetail> checkedItems;
	private Context context;
	private DisplayImageOptions imageOptions;
	private boolean editMode = false;
	private DownloadCheckListener checkListener;
	
	public DownloadListAdapter(List<ComicsDetail> list,Context context){
		this.items = list;
		this.context = context;
		// Covers are cached in memory and on disk and scaled exactly. They are drawn with a corner
		// radius of 0 and show a placeholder while loading.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).showImageOnLoading(R.drawable.img_null_default_classify).build();
		checkedItems = new ArrayList<ComicsDetail>();
	}
	
	public void setCheckListener(DownloadCheckListener listener){
		checkListener = listener;
	}
	
	public void setEditMode(boolean flag){
		this.editMode = flag;
	}
	
	/**
	 * Passing true replaces the selection with every item, and false empties it. Neither case
	 * calls checkListener.
	 */
	public void selectAll(boolean flag){
		if(flag){
			checkedItems.clear();
			checkedItems.addAll(items);
		}else{
			checkedItems.clear();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Adds up loadCount over all sources, and a null or empty list gives 0. For example, sources
	 * with loadCount 3 and 5 give 8, shown as 已下载8话.
	 */
	public static int sumLoadCount(List<Source> sources){
		int sumCount = 0;
		if(sources != null && sources.size() > 0){
            for (int i = 0; i < sources.size(); i++) {
                sumCount += sources.get(i).loadCount;
            }
			return sumCount;
		}else{
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadListHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.download_list_item, null);
			holder = new DownloadListHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_comicname);
			holder.authorText = (TextView)convertView.findViewById(R.id.tv_comicauthor);
			holder.coverView = (ImageView)convertView.findViewById(R.id.iv_comicimg);
			holder.checkView = (ImageView)convertView.findViewById(R.id.cb_history);
			holder.chapterLayout = (LinearLayout)convertView.findViewById(R.id.linear_downloaded_chapter);
			holder.downloadedText = (TextView)convertView.findViewById(R.id.tv_downloaded_chapter);
			convertView.setTag(holder);
		}else{
			holder = (DownloadListHolder)convertView.getTag();
		}
		
		holder.nameText.setText(items.get(position).name);
		holder.authorText.setText(items.get(position).author);
		
		// Each bind wraps the cover view in a new FixImageAware sized by the shared column width
		// and thumbnail maximum height.
		FixImageAware fixImageAware = new FixImageAware(holder.coverView,AppConstants.columnWidth,AppConstants.thumbMaxHeight);
		ImageLoader.getInstance().displayImage(items.get(position).cover,fixImageAware , imageOptions);
		
		//数量
        int downloadCount =sumLoadCount(items.get(position).source);
		holder.downloadedText.setText("已下载"+downloadCount+"话");
		
		
		// Edit mode shows the check box and greys the chapter area. Otherwise the color from
		// menu_text_color is set last and replaces the #45c01a set just before it.
		if(editMode){
			holder.checkView.setVisibility(View.VISIBLE);
			holder.chapterLayout.setBackgroundResource(R.drawable.shape_border_solid_gray);
			holder.downloadedText.setTextColor(Color.parseColor("#bfbfbf"));
		}else{
			holder.checkView.setVisibility(View.GONE);
			holder.chapterLayout.setBackgroundResource(R.drawable.item_shadow_selector);
			holder.downloadedText.setTextColor(Color.parseColor("#45c01a"));
			holder.downloadedText.setTextColor(context.getResources().getColor(R.color.menu_text_color));
		}
		
		// Selection is matched by ComicsDetail equality and redrawn on every bind, so recycled
		// rows do not keep the old state.
		if(checkedItems.contains(items.get(position))){
			holder.checkView.setBackgroundResource(R.drawable.radio_selected);
		}else{
			holder.checkView.setBackgroundResource(R.drawable.radio_normal);
		}
		
		// Both clickable views carry the position as a String, refreshed on every bind. onClick
		// parses it back and tells the two views apart by id.
		holder.checkView.setTag(String.valueOf(position));
		holder.checkView.setOnClickListener(this);
		
		holder.chapterLayout.setTag(String.valueOf(position));
		holder.chapterLayout.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// checkListener must be set before any click, since both cases call it without a null
		// check.
		ComicsDetail item = items.get(Integer.valueOf(v.getTag().toString()));
		switch (v.getId()) {
		case R.id.cb_history:
			if(checkedItems.contains(item)){
				v.setBackgroundResource(R.drawable.radio_normal);
				checkedItems.remove(item);
				checkListener.OnItemChecked(1, false, item);
			}else{
				v.setBackgroundResource(R.drawable.radio_selected);
				checkedItems.add(item);
				checkListener.OnItemChecked(1, true, item);
			}
			break;
		case R.id.linear_downloaded_chapter:
			// A tap on the downloaded-chapters area is reported as type 2 with checked always
			// false, and it leaves the selection unchanged.
			checkListener.OnItemChecked(2, false, item);
			break;
		default:
			break;
		}
		
	}

}
