/*
 * Shows the pictures of the chosen folder and lets the user toggle selection up to a limit. An
 * AblumDetailObserver is registered with the shared AblumStateManager. onDetailChanged copies the
 * folder's paths into a list shared with DetailAdapter and refreshes the grid. Each tap updates
 * both the adapter's position-keyed selection map and the state's path list albumNames, then
 * broadcasts through notifyUpdate. The back action clears grid, selection and albumNames and
 * broadcasts again, and onDestroy removes the observer.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.obnevel.comics.activity.tucao.ablum.AblumActivity;
import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;
import com.obnevel.comics.activity.tucao.ablum.AblumStateObserver;
import com.obnevel.comics.activity.tucao.ablum.adapter.DetailAdapter;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ToastHelper;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AblumDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gridView;
	private float thumbSize = 0;
	/**
	 * Shared by reference with the adapter after refreshGrid, so clearing either side empties
	 * both.
	 */
	private List<String> paths = new ArrayList<String>();
	private DetailAdapter adapter;
	private ToastHelper selectHint;
	private AblumActivity activity;
	private AblumStateObserver dataObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AblumActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comics_tucao_ablum_detail_fragment, null);
	    initObserver();
	    initView(view);
	    return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AblumStateManager.getInstance().deleteObserver(dataObserver);
	}

	/**
	 * 初始化更新相册详情显示数据监听器 
	 */
	private void initObserver(){		
		// onCreateView can run again for the same fragment instance; this guard keeps the observer
		// from being registered twice.
		if (dataObserver == null) {
			dataObserver = new AblumDetailObserver(this);
			AblumStateManager.getInstance().addObserver(dataObserver);
		}
		thumbSize = ImageUtils.screenWidthRatio(3); 
	}
	
	private void initView(View view){
		gridView = (GridView) view.findViewById(R.id.tucao_ablum_detail_gv);
		adapter = new DetailAdapter(getActivity(), gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		adapter.setThumbSize(thumbSize);

		selectHint = new ToastHelper(activity);
		selectHint.configure(R.string.max_pic_select, 0);
	}

	@Override
	public void onClick(View v) {}

	/**
	 * Sets the title to the folder name; when the folder has no paths, the grid keeps what it
	 * showed before.
	 */
	protected void onDetailChanged(AblumState detailBean){
		Log.i("AblumDetailFragment", "detailBean.ablumInfo.folderName = " + detailBean.dataSource.folderName);
		String title = detailBean.dataSource.folderName;
		activity.switchMode(2, title);
		if (null != detailBean.dataSource.picturePaths && detailBean.dataSource.picturePaths.size() > 0) {
			if (paths.size() > 0) {
				paths.clear();
			}
			paths.addAll(detailBean.dataSource.picturePaths);
			refreshGrid();
		}
	}
	
	private void refreshGrid(){
		adapter.setPaths(paths);
		adapter.notifyDataSetChanged();
	}

	private boolean canSelectMore() {
		int pictureCount = TucaoController.getInstance().getLastPictureCount();
		List<String> selected = AblumStateManager.getInstance().getState().albumNames;
		// With a limit of 3, two selected paths allow one more and three do not.
		return selected.size() < pictureCount;
	}

	/**
	 * 总区域点击事件  
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

		boolean canSelect = canSelectMore();
		ImageView imageView = (ImageView) itemView.findViewById(R.id.tucao_ablum_detail_selected_iv);
		ImageView maskView = (ImageView) itemView.findViewById(R.id.tucao_ablum_detail_mask_iv);
		
		// The hint shows only when tapping an unselected cell at the limit; deselecting is always
		// allowed.
		if (!canSelect && imageView.getVisibility() == View.GONE) {
			selectHint.show();
		}
		
		Map<Integer, Boolean> selectStates = adapter.getSelectionStates(); 
		
		// The check icon's visibility on the tapped cell stands for its current selection state.
		if (imageView.getVisibility() == View.VISIBLE) {
			imageView.setVisibility(View.GONE);
			maskView.setVisibility(View.GONE);
			selectStates.put(position, false);
		}
		else if(canSelect) {
			imageView.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			selectStates.put(position, true);
		}

		String path = (String) paths.get(position);
		AblumState detailBean = AblumStateManager.getInstance().getState();
		// albumNames tracks paths while the adapter tracks positions, and both toggle together.
		// With a limit of 2 and one path chosen, tapping a new cell adds it (1 < 2). A third tap
		// finds 2 < 2 false, shows the hint and changes nothing, though observers are still
		// notified.
		if (detailBean.albumNames.contains(path)) {
			detailBean.albumNames.remove(path);
		}else if(canSelect){
			detailBean.albumNames.add(path);
		}
		// Observers of the shared state see 4 after a toggle; choosing a folder sets 2 and going
		// back sets 1.
		detailBean.totalCount = 4;
		AblumStateManager.getInstance().notifyUpdate();
	}

	public boolean onActionBarItemClick(ActionBarItem item) {
		if (item.type == 0) {
			// Also empties this fragment's paths list, since the adapter holds the same reference;
			// the size check below then finds it empty.
			adapter.clear();
			if (paths.size() > 0) {
				paths.clear();
			}
			AblumState detailBean = AblumStateManager.getInstance().getState();
			detailBean.totalCount = 1;
			if (detailBean.albumNames.size() > 0) {
				detailBean.albumNames.clear();
			}
			AblumStateManager.getInstance().notifyUpdate();
		}
		// Always returns false.
		return false;
	}
}
