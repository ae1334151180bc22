/*
 * Async task that reads the latest GIF cache records off the main thread and groups their paths
 * into rows of up to seven. Each row is led by a "+" entry. On the main thread it hands the rows
 * to the GIF fragment's pager adapter and page dots. With no records, it falls back to the
 * fragment's own buildGifList.
 */
package com.obnevel.comics.activity.tucao;

import android.os.AsyncTask;
import android.util.Log;

import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;

import java.util.ArrayList;
import java.util.List;

class GifLoadTask extends AsyncTask<Void, Void, List<List<String>>>{
	final TucaoGifFragment fragment;
	GifLoadTask(TucaoGifFragment fragment){
		this.fragment = fragment;
	}
	/**
	 * 加载视图列表
	 */
	protected List<List<String>> loadGifItems(Void... params) {// 加载gif
		List<GifCacheEntity> gifs = GifDBManager
				.getInstance(fragment.getActivity()).listLatest(0);
		// Null is the signal that makes showGifItems use the fragment's fallback list.
		if (gifs == null || gifs.size() <= 0)
			return null;
		List<List<String>> dataLists = new ArrayList<List<String>>();
		int ceil = gifs.size() / 7;// 按7个为一行去布局显示
		// This rounds up. Example: 15 records give 15 / 7 = 2 with remainder 1, so 3 rows holding
		// 7, 7 and 1 paths.
		int rowCount = gifs.size() % 7 > 0 ? ceil + 1 : ceil;
		for (int i = 0; i < rowCount; i++) {
			List<String> row = new ArrayList<String>();
			dataLists.add(row);
			// The "+" goes first on every row, so a row holds at most eight strings.
			row.add("+");
			for (int j = 0; j < 7; j++) {
				// Only the last row can run out of records, and the break ends it early.
				if ((i * 7 + j) < gifs.size())
					row.add(gifs.get(i * 7 + j).getPath());
				else {
					break;
				}
			}
			Log.i(TucaoGifFragment.TAG, "dataItem i:" + (i + 1) + ", size:" + row.size());
		}
		Log.i(TucaoGifFragment.TAG, "gif res size is " + gifs.size());
		return dataLists;
	}

	protected void showGifItems(List<List<String>> dataLists) {
		if (dataLists != null) {
			fragment.showLayout();
			// 设置viewpager容器分页高亮显示逻辑
			fragment.dotView.setCount(dataLists.size());
			fragment.dotView.invalidate();
			fragment.pagerAdapter.setData(dataLists);
			fragment.pagerAdapter.notifyDataSetChanged();
		} else {
			fragment.showLayout();
			// In this branch the dot count is left as it was.
			fragment.pagerAdapter.setData(fragment.buildGifList());
			fragment.pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected List<List<String>> doInBackground(Void... params) {
		// Runs on a worker thread; onPostExecute then delivers the result on the main thread.
		return loadGifItems(params);
	}

	@Override
	protected void onPostExecute(List<List<String>> result) {
		showGifItems(result);
	}
	
	
}
