/*
 * Binds folder summaries to list rows, where each row shows "name(count)" and a cover thumbnail.
 * getView looks up the cover path in a bitmap cache. On a miss it starts an AlbumThumbTask on this
 * adapter's cached thread pool, and that task fills the same cache and paints the view.
 * pendingTasks links each row ImageView to its in-flight task, so a recycled row cancels its
 * previous load before starting a new one.
 */
package com.obnevel.comics.activity.tucao.ablum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.wdq.sdfknvbhg.R;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册适配器
 */
public class AblumAdapter extends BaseAdapter {

	private Context context;
	private List<AlbumBean> albums;
	private ExecutorService loadExecutor;
	/**
	 * Keyed weakly by ImageView, so an entry goes away once its view is collected; a finished task
	 * stays here until its view is bound again.
	 */
	private final Map<ImageView, AlbumThumbTask> pendingTasks = new WeakHashMap<ImageView, AlbumThumbTask>();
	/**
	 * UIL LRU cache keyed by cover path; getView reads it on the UI thread and AlbumThumbTask
	 * writes it from a worker thread.
	 */
	com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache imageCache;

	public AblumAdapter(Context context, List<AlbumBean> albums) {
		this.context = context;
		this.albums = albums;
		this.loadExecutor = Executors.newCachedThreadPool();
		// Capacity is 10 * 1024 * 1024 = 10,485,760, which this cache counts in bitmap bytes.
		imageCache = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10*1024*1024);
	}

	/**
	 * Replaces the list reference rather than copying it, then redraws.
	 */
	public void setAlbums(List<AlbumBean> albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tucao_ablum_listview_item, null);
			holder = new AlbumViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.tucao_ablum_item_image_iv);
			holder.infoView = (TextView) convertView.findViewById(R.id.tucao_ablum_item_info_tv);
			convertView.setTag(holder);
		}else{
			holder = (AlbumViewHolder) convertView.getTag();
		}

		AlbumBean albumBean = (AlbumBean) getItem(position);
		StringBuffer sb = new StringBuffer();
		sb.append(albumBean.folderName).append("(").append(albumBean.pictureCount).append(")");
		holder.infoView.setText(sb.toString());

		// Clears the recycled image first so the previous album's cover never shows while the new
		// one loads.
		holder.coverView.setImageBitmap(null);
		// cancel(false) lets a running decode finish, but AsyncTask then skips onPostExecute, so
		// the stale bitmap is never drawn into this reused view; it can still land in the cache.
		AlbumThumbTask pending = pendingTasks.remove(holder.coverView);
		if (pending != null) {
			pending.cancel(false);
		}
		if (!TextUtils.isEmpty(albumBean.coverPath)) {
			Bitmap cache = imageCache.get(albumBean.coverPath);
			// A recycled bitmap can no longer be drawn, so it counts as a miss and is decoded
			// again.
			if (cache == null || cache.isRecycled()) {
				AlbumThumbTask task = new AlbumThumbTask(this, holder.coverView);
				pendingTasks.put(holder.coverView, task);
				// The String[] is passed as the varargs array itself, which is why doInBackground
				// can cast its params back to String[].
				task.executeOnExecutor(loadExecutor, new String[]{albumBean.coverPath});
			} else {
				holder.coverView.setImageBitmap(cache);
			}
		}
		return convertView;
	}
}
