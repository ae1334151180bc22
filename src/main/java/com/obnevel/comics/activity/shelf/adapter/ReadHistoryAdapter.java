/*
 * Lists comics from the reading history with cover, name and author, plus a check box that appears
 * only in edit mode. The check box is tagged with its row position. A click toggles the comic in
 * checkedItems and reports the change to the ReadHistoryCheckListener. selectAll and setEditMode
 * only change fields; they show on screen when rows are bound again.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.imageloader.FixImageAware;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryAdapter extends BaseAdapter implements View.OnClickListener {
	
	private List<ComicsDetail> items;
	private List<ComicsDetail> checkedItems;
	private Context context;
	private DisplayImageOptions imageOptions;
	private boolean editMode = false;
	private ReadHistoryCheckListener checkListener;
	
	public ReadHistoryAdapter(List<ComicsDetail> list,Context context){
		this.items = list;
		this.context = context;
		// Uses the same image options as the downloaded list: memory and disk cache, exact
		// scaling, no corner radius and a placeholder while loading.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).showImageOnLoading(R.drawable.img_null_default_classify).build();
		checkedItems = new ArrayList<ComicsDetail>();
	}
	
	public void setCheckListener(ReadHistoryCheckListener listener){
		checkListener = listener;
	}
	
	public void setEditMode(boolean flag){
		this.editMode = flag;
	}
	
	/**
	 * Passing true selects every item by copying the list, and false clears the selection. Neither
	 * case notifies checkListener.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReadHistoryHolder holder;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.readhistory_list_item, null);
			holder = new ReadHistoryHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_comicname);
			holder.authorText = (TextView)convertView.findViewById(R.id.tv_comicauthor);
			holder.coverView = (ImageView)convertView.findViewById(R.id.iv_comicimg);
			holder.checkView = (ImageView)convertView.findViewById(R.id.cb_history);
			convertView.setTag(holder);
		}else{
			holder = (ReadHistoryHolder)convertView.getTag();
		}
		
		holder.nameText.setText(items.get(position).name);
		holder.authorText.setText(items.get(position).author);
		FixImageAware fixImageAware = new FixImageAware(holder.coverView,AppConstants.columnWidth,AppConstants.thumbMaxHeight);
		// The null argument means no loading listener is attached.
		ImageLoader.getInstance().displayImage(items.get(position).cover, fixImageAware, imageOptions, null);
		
		if(editMode){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		
		// The selection image is set on every bind so a recycled row shows the state of its
		// current item.
		if(checkedItems.contains(items.get(position))){
			holder.checkView.setBackgroundResource(R.drawable.radio_selected);
		}else{
			holder.checkView.setBackgroundResource(R.drawable.radio_normal);
		}
		
		// The position is stored as a String and parsed back in onClick. It is refreshed on every
		// bind because rows are recycled.
		holder.checkView.setTag(String.valueOf(position));
		holder.checkView.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Each click flips the item's membership, matched by ComicsDetail equality. checkListener
		// must already be set, since it is called without a null check.
		ComicsDetail item = items.get(Integer.valueOf(v.getTag().toString()));
		if(checkedItems.contains(item)){
			v.setBackgroundResource(R.drawable.radio_normal);
			checkedItems.remove(item);
			checkListener.OnItemChecked(false, item);
		}else{
			v.setBackgroundResource(R.drawable.radio_selected);
			checkedItems.add(item);
			checkListener.OnItemChecked(true, item);
		}
	}

}
