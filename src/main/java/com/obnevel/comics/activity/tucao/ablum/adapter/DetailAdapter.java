/*
 * Backs the grid of one folder's pictures, where each cell shows a thumbnail and, when selected, a
 * check icon plus a mask. Thumbnails follow the same path as the folder list. A hit in imageCache
 * is shown at once, and a miss starts a DetailThumbTask on ThreadPoolManager2's cached pool.
 * pendingTasks cancels the previous load of a recycled cell. Selection lives in selectionStates,
 * keyed by position and read and written by the owning fragment; setPaths stores the list by
 * reference and must be followed by notifyDataSetChanged.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevel.comics.util.ThreadPoolManager2;
import com.wdq.sdfknvbhg.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册详情适配器 
 */
public class DetailAdapter extends BaseAdapter {

	private Context context;
	private GridView gridView;
	private List<String> paths;
	/**
	 * Zero leaves cells at the layout's own image size.
	 */
	private float thumbSize = 0;
	private ExecutorService loadExecutor;
	/**
	 * Maps position to a selected flag; a missing key counts as unselected.
	 */
	private Map<Integer, Boolean> selectionStates = new HashMap<Integer, Boolean>();
	private final Map<ImageView, DetailThumbTask> pendingTasks = new WeakHashMap<ImageView, DetailThumbTask>();
	com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;

	public DetailAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
		loadExecutor = Executors.newFixedThreadPool(4);
		imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024);
	}

	/**
	 * Returns the live map, not a copy, so a caller's puts show on the next getView.
	 */
	public Map<Integer, Boolean> getSelectionStates() {
		return selectionStates;
	}
	/**
	 * Read only when a cell is inflated, so it must be set before the grid first lays out; cells
	 * inflated earlier keep their size.
	 */
	public void setThumbSize(float thumbSize) {
		this.thumbSize = thumbSize;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	/**
	 * paths.clear() also empties the caller's list, because setPaths stored that reference;
	 * AblumDetailFragment's own paths list is empty after this call.
	 */
	public void clear() {
		if (selectionStates.size() > 0) {
			selectionStates.clear();
		}
		if (paths != null) {
			paths.clear();
			paths = null;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no paths are set or position is past the end; getView then skips
		// loading, since TextUtils.isEmpty(null) is true.
		return paths != null?paths.size() > position ? paths.get(position) : null:null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tucao_ablum_detail_item, null);
			holder = new DetailViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.tucao_ablum_detail_image_iv);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.tucao_ablum_detail_selected_iv);
			holder.maskIcon = (ImageView) convertView.findViewById(R.id.tucao_ablum_detail_mask_iv);
			// Squares the thumbnail to thumbSize truncated to int, so 360.7 gives 360 by 360; the
			// cast requires the image's parent to be a RelativeLayout.
			if (thumbSize > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
				params.width = (int) thumbSize;
				params.height = (int) thumbSize;
				holder.imageView.setLayoutParams(params);
			}
			convertView.setTag(holder);
		}
		else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		String path = (String) getItem(position);
		// Cleared before reuse so a recycled cell never shows the previous picture.
		holder.imageView.setImageBitmap(null);
		// cancel(false) lets a running decode finish but keeps its onPostExecute from drawing into
		// this reused view.
		DetailThumbTask pending = pendingTasks.remove(holder.imageView);
		if (pending != null) {
			pending.cancel(false);
		}
		if (!TextUtils.isEmpty(path)) {
			Bitmap cache = imageCache.get(path);
			// A recycled bitmap cannot be drawn, so it is decoded again.
			if (cache == null || cache.isRecycled()) {
				DetailThumbTask task = new DetailThumbTask(this, holder.imageView);
				pendingTasks.put(holder.imageView, task);
				task.executeOnExecutor(ThreadPoolManager2.getInstance().getCachedPool(), new String[]{path});
			} else {
				holder.imageView.setImageBitmap(cache);
			}
		}

		// Both icons are set in each branch because a recycled cell still carries the previous
		// cell's visibility.
		if (null != selectionStates.get(position) && selectionStates.get(position)) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.maskIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
			holder.maskIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
