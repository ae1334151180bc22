/*
 * Lists picture folders and publishes the chosen one through the shared AblumStateManager.
 * Creating the view starts ImageScanTask on a new thread and registers an AblumFolderObserver.
 * buildAlbums turns the folderPaths map into AlbumBean entries appended to albums, the same list
 * AblumAdapter renders. Tapping a row stores that folder as the state's dataSource and broadcasts
 * the change.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obnevel.comics.activity.tucao.ablum.AblumActivity;
import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;
import com.obnevel.comics.activity.tucao.ablum.adapter.AblumAdapter;
import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.widget.PullListView;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AblumFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String TAG = AblumFragment.class.getSimpleName();
	private View rootView;
	private PullListView listView;
	ExtralViewLayout extraLayout;
	AblumAdapter adapter;
	Handler handler;
	AblumActivity activity;
	List<AlbumBean> albums = new ArrayList<AlbumBean>();
	/**
	 * Maps a folder name to its picture paths; each list becomes one AlbumBean's picturePaths by
	 * reference.
	 */
	Map<String, List<String>> folderPaths = new HashMap<String, List<String>>();
	private AblumStateObserver dataObserver;

	public AblumFragment() {
		// Created in the constructor, so it exists before onCreate.
		handler = new AblumFragmentHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AblumActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.comics_tucao_ablum_fragment, null);
		initObserver();
		initView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AblumStateManager.getInstance().deleteObserver(dataObserver);
	}
	
	/*
	 * 初始化更新相册有关显示数据监听器 
	 */
	private void initObserver(){
		// The scan thread starts before initView creates the adapter.
		loadAlbums();
		dataObserver = new AblumFolderObserver(this);
		AblumStateManager.getInstance().addObserver(dataObserver);
	}

	private void initView(View view) {
		listView = (PullListView) view.findViewById(R.id.tucao_ablum_lv);
		adapter = new AblumAdapter(getActivity(), albums);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		extraLayout = (ExtralViewLayout) view.findViewById(R.id.tucao_ablum_extralviewlayout);
	}

	/**
	 * 启动后台线程加载相册数据  
	 */
	private void loadAlbums() {
		new Thread(new ImageScanTask(this)).start();
	}
	
	/**
	 * Appends to albums without clearing it, in HashMap iteration order, which is unsorted. Each
	 * list must hold at least one path, since the cover is value.get(size - 1), the last path.
	 */
	final void buildAlbums(){
		if (folderPaths.size() != 0) {
			for(Map.Entry<String, List<String>> pair:folderPaths.entrySet()){
				AlbumBean bean = new AlbumBean();
				String key = pair.getKey();
				List<String> value = pair.getValue();
				
				bean.folderName = key;
				bean.pictureCount = value.size();
				bean.coverPath = value.get(value.size()-1);
				bean.picturePaths = value;
				Log.d(TAG, "size= " + bean.picturePaths.size());
				albums.add(bean);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AblumState detailBean = AblumStateManager.getInstance().getState();
		// List positions run one ahead of albums indices, so position 1 reads albums[0];
		// selectedIndex keeps the unshifted position.
		Log.d(TAG, "size= " + albums.get(position-1).picturePaths.size());
		detailBean.dataSource = albums.get(position-1);
		// Observers see 2 once a folder is chosen.
		detailBean.totalCount = 2;
		detailBean.selectedIndex = position;
		AblumStateManager.getInstance().notifyUpdate();
	}

	public boolean onActionBarItemClick(ActionBarItem item) {
		if (item.type == 0) {
			// The back action ends the activity; the method always returns false.
			activity.finish();
		}
		return false;
	}
}
