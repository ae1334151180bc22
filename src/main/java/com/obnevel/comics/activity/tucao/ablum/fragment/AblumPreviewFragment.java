/*
 * Pages through the selected pictures full screen. An AblumPreviewObserver registered with
 * AblumStateManager drives onDetailChanged. That method copies albumNames into the list held by
 * PreviewAdapter, forces every page to rebuild and jumps to the first page. The back action
 * switches the activity to grid mode with the current folder's name.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.tucao.ablum.AblumActivity;
import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;
import com.obnevel.comics.activity.tucao.ablum.adapter.PreviewAdapter;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.util.AppConfig;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class AblumPreviewFragment extends Fragment {
	
	private ViewPager viewPager;
	private PreviewAdapter adapter;
	/**
	 * Passed by reference to PreviewAdapter, so it is updated in place rather than replaced.
	 */
	private List<String> paths = new ArrayList<String>();
	AblumActivity activity;
	private AblumStateObserver dataObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AblumActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comics_tucao_ablum_preview_fragment, null);
	    initObserver();
	    initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AblumStateManager.getInstance().deleteObserver(dataObserver);
	}
	
	/*
	 * 初始化更新预览图片显示数据监听器 
	 */
	private void initObserver(){		
		dataObserver = new AblumPreviewObserver(this);
		AblumStateManager.getInstance().addObserver(dataObserver);
	}

	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.tucao_ablum_preview_vp);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		// Height excludes the status bar: 1920 minus 50 gives 1870.
		int height = AppConfig.getScreenHeight(activity) - AppConfig.getStatusBarHeight(activity);
		int width = AppConfig.getScreenWidth(activity);

		adapter = new PreviewAdapter(activity, paths, height, width);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new PreviewPageListener(this));
	}

	protected void onDetailChanged(AblumState detailBean) {
		int count = detailBean.albumNames.size();
		// The title counts from the first page, so three selected pictures give "1/3" and none
		// give "1/0".
		activity.switchMode(3, "1/" + count);
		List<String> albums = detailBean.albumNames;
		if (paths.size() > 0) {
			paths.clear();
		}
		paths.addAll(albums);
		adapter.notifyDataSetChanged();
		// Returns to page 0 after the rebuild so the "1/" title matches.
		viewPager.setCurrentItem(0);
		Log.i("AblumPreviewFragment", "size = " + paths.size());
	}

	public boolean onActionBarItemClick(ActionBarItem item) {
		if (item.type == 0) {
			// Requires the state's dataSource to be set, which AblumFragment does when a folder is
			// chosen.
			String title = AblumStateManager.getInstance().getState().dataSource.folderName;
			activity.switchMode(2, title);
		}
		return false;
	}
}
