/*
 * Lists the folders that hold gif images and opens one when it is tapped. onCreateView finds the
 * views and starts GifScanRunnable on a new thread. That runnable fills albumMap from MediaStore,
 * grouping paths by parent folder name, and then sends message 1 to handler. AlbumListHandler
 * handles the message on the handler's looper: it hides the loading layout, calls buildAlbums to
 * turn each map entry into an AlbumBean in albums, and refreshes the adapter. A tapped row's
 * AlbumBean goes to GifAddActivity.showAlbumGifs, and the left action bar item finishes the
 * activity. The package-visible fields are the state those helper classes share with this
 * fragment.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.activity.tucao.gif.adapter.AlbumAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.caobar.tucao.view.GifAddActivity;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GifAlbumListFragment extends Fragment implements
		AdapterView.OnItemClickListener, OnActionBarClickListener {
	static final String tag = GifAlbumListFragment.class.getSimpleName();
	private PullListView listView;
	private ActionBarView actionBarView;

	/**
	 * The adapter is built around this same list instance.
	 */
	List<AlbumBean> albums = new ArrayList<AlbumBean>();
	Map<String, List<String>> albumMap = new HashMap<String, List<String>>();
	AlbumAdapter adapter;
	ExtralViewLayout extraLayout;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment, and the scan thread's message is handled there.
	 */
	Handler handler = new AlbumListHandler(this);
	Context context;

	private void initViews(View view) {
		listView = (PullListView) view.findViewById(R.id.tucao_ablum_lv);
		adapter = new AlbumAdapter(context, albums);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		extraLayout = (ExtralViewLayout) view
				.findViewById(R.id.tucao_ablum_extralviewlayout);
	}

	private void startLoading() {
		loadAlbums();
	}

	private void loadAlbums() {
		GifScanRunnable runnable = new GifScanRunnable(this);
		new Thread(runnable).start();
	}

	final void buildAlbums() {
		// An empty map means the scan found nothing, and albums is left as it is.
		if (albumMap.size() == 0) {
			return;
		}
		Set<Entry<String, List<String>>> entries = albumMap.entrySet();
		// HashMap gives no fixed iteration order, so albums appear in no particular folder order.
		for (Entry<String, List<String>> entry : entries) {
			AlbumBean album = new AlbumBean();

			String folderName = entry.getKey();
			List<String> pangePaths = entry.getValue();

			album.folderName = folderName;
			album.pictureCount = pangePaths.size();
			// Each list holds at least one path, because the scan creates a list only together
			// with its first path. Example: a folder with 3 gifs gets a count of 3. Because the
			// scan is sorted by date_modified ascending, its earliest-modified gif becomes the
			// cover.
			album.coverPath = pangePaths.get(0);
			album.picturePaths = pangePaths;
			Log.d(tag, "size= " + album.picturePaths.size());
			albums.add(album);
		}
	}

	public void setupActionBar() {
		if (actionBarView != null) {
			ActionBarConfig config = ActionBarView.getDefaultBarConfig();
			config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
			config.leftConfig.text = getString(R.string.choose_ablum);
			actionBarView.loadConfig(config);
			actionBarView.setOnActionBarClickListener(this);

		}
	}

	public void setActionBar(ActionBarView actionBar) {
		this.actionBarView = actionBar;
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {

		boolean ret = false;
		switch (item.type) {

		case 0:
			getActivity().finish();
			break;

		}

		return ret;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The scan thread reads its ContentResolver through this context.
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(tag, "GifAblumFragment --- onCreate---");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comics_tucao_ablum_fragment, null);
		initViews(view);
		// The scan reports into the views, so they are looked up first.
		startLoading();
		setupActionBar();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(tag, "GifAblumFragment --- onDestroy---");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list positions are offset by one for the pull header
		AlbumBean album = albums.get(position - 1);
		((GifAddActivity) getActivity()).showAlbumGifs(album);
	}

}
