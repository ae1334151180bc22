/*
 * Shows one album's gif paths, taken from the arguments bundle, in a grid where each tap toggles
 * that path in the selection list of GifController's shared GifState. The action bar's right item
 * is visible only while that list is non-empty. Pressing it (type 1) runs SubmitGifTask once, and
 * the left item (type 0) drops the selection, sets choice 2 and asks GifAddActivity to show its
 * gif fragment. A long press opens a popup previewing the gif, which the grid's touch listener
 * closes when the finger lifts. setActionBar must be called before onCreateView, because
 * configureActionBar runs there and does nothing without a bar.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.activity.tucao.gif.GifController;
import com.obnevel.comics.activity.tucao.gif.GifState;
import com.obnevel.comics.activity.tucao.gif.adapter.DetailAdapter;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.caobar.tucao.util.GifLoadTask;
import com.obnevel.comics.caobar.tucao.view.GifAddActivity;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GifAlbumDetailFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener,
		View.OnTouchListener, OnActionBarClickListener {
	private GridView gridView;
	DetailAdapter adapter;
	private ActionBarView actionBarView;
	/**
	 * Set on the first confirm press and not cleared in this class, so repeated presses never
	 * start a second SubmitGifTask.
	 */
	private boolean pickStarted;
	private PopupWindow popupWindow;
	Context context;
	/**
	 * Grid positions index straight into this list, so it must stay in the same order as the
	 * adapter's paths.
	 */
	private List<String> albumPaths = new ArrayList<String>();

	private void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.tucao_gif_ablum_detail_gv);
		adapter = new DetailAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnTouchListener(this);
	}

	private void prepareLayout() {

	}

	private void loadAlbumInfo() {
		Bundle args = getArguments();
		if (args != null) {
			// Whoever creates this fragment must put the album under the key "abluminfo". A
			// missing bundle, a missing bean or an empty path list leaves the grid empty.
			AlbumBean albumBean = (AlbumBean) args.getSerializable("abluminfo");
			if (albumBean != null) {
				List<String> pics = albumBean.picturePaths;
				if (pics != null && pics.size() > 0) {
					// The same list instance is kept, and only its contents are replaced before it
					// is handed to the adapter.
					if (albumPaths.size() > 0) {
						albumPaths.clear();
					}
					albumPaths.addAll(pics);
					refreshAdapter();
				}
			}
		}
	}

	private void refreshAdapter() {
		adapter.setPaths(albumPaths);
		adapter.notifyDataSetChanged();
	}

	private void hideRightAction() {
		if (actionBarView != null && actionBarView.getActionBarConfig() != null) {
			// The bar's current config is edited in place and reloaded, so the other items keep
			// their settings.
			actionBarView.getActionBarConfig().rightConfig.visibility = View.GONE;
			actionBarView.loadConfig(actionBarView.getActionBarConfig());
		}
	}

	private void showRightAction() {
		if (actionBarView != null && actionBarView.getActionBarConfig() != null) {
			actionBarView.getActionBarConfig().rightConfig.visibility = View.VISIBLE;
			actionBarView.loadConfig(actionBarView.getActionBarConfig());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context kept here builds the adapter and the preview popups, so those steps rely on
		// onAttach having run.
		context = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("GifAblumDetailFragment",
				"GifAblumDetailFragment --- onCreate---");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.comics_tucao_gif_ablum_detail_fragment, null);
		// initViews must come before loadAlbumInfo, since refreshAdapter needs the adapter it
		// creates. configureActionBar runs first so the right item starts hidden.
		prepareLayout();
		initViews(view);
		configureActionBar();
		loadAlbumInfo();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("GifAblumDetailFragment",
				"GifAblumDetailFragment --- onDestroy---");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GifState state = GifController.getInstance().getState();
		String path = albumPaths.get(position);
		ImageView selectIv = (ImageView) view
				.findViewById(R.id.tucao_gif_ablum_detail_selected_iv);
		ImageView maskIv = (ImageView) view
				.findViewById(R.id.tucao_gif_ablum_detail_mask_iv);
		Map<Integer, Boolean> selectedMap = adapter.getSelectedMap();
		// The check icon's visibility is the item's selected state. Example: tapping an unselected
		// cell at position 3 shows its check and mask, records 3 as true in the adapter's map and
		// adds its path to the shared list. Tapping again undoes all three.
		if (selectIv.getVisibility() == View.VISIBLE) {
			selectIv.setVisibility(View.GONE);
			maskIv.setVisibility(View.GONE);
			selectedMap.put(position, false);
			// The contains checks keep each path in the shared list at most once.
			if (state.selectedPaths.contains(path)) {
				state.selectedPaths.remove(path);
			}
		} else {
			selectIv.setVisibility(View.VISIBLE);
			maskIv.setVisibility(View.VISIBLE);
			selectedMap.put(position, true);
			if (!state.selectedPaths.contains(path)) {
				state.selectedPaths.add(path);
			}
		}

		// the confirm button is only shown while something is selected
		if (state.selectedPaths.size() > 0) {
			showRightAction();
		} else {
			hideRightAction();
		}

	}

	protected void loadGifsAsync() {
		SubmitGifTask task = new SubmitGifTask(this);
		// Runs on the shared cached pool instead of AsyncTask's default serial executor.
		task.executeOnExecutor(ThreadPoolManager2.getInstance().getCachedPool());
	}

	public void setActionBar(ActionBarView actionBar) {
		this.actionBarView = actionBar;
	}

	public void configureActionBar() {
		if (actionBarView != null) {
			ActionBarConfig config = ActionBarView.getDefaultBarConfig();
			config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
			config.leftConfig.text = getString(R.string.choose_ablum);
			config.rightConfig.text = getString(R.string.ok);
			// Starts hidden until the first selection.
			config.rightConfig.visibility = View.GONE;
			actionBarView.loadConfig(config);
			actionBarView.setOnActionBarClickListener(this);

		}
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem item) {
		boolean ret = false;
		switch (item.type) {

		case 0:
			// Leaving the album clears the adapter's cache and marks, and sets choice 2 in the
			// shared state before the host swaps fragments. The host must be a GifAddActivity.
			adapter.clearCache();
			adapter.getSelectedMap().clear();
			GifState state = GifController.getInstance().getState();
			state.choice = 2;
			if (state.selectedPaths.size() > 0) {
				state.selectedPaths.clear();
			}
			((GifAddActivity) getActivity()).showGifFragment();
			break;
		case 1:
			if (!pickStarted) {
				pickStarted = true;
				loadGifsAsync();
			}
			break;

		}
		return ret;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The popup is kept in a field so onTouch can dismiss it on release.
		View v = LayoutInflater.from(context).inflate(R.layout.gifpre_view_pop,
				null);
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView imageView = (ImageView) v.findViewById(R.id.gif_pre);
		int[] location = ImageUtils.calcPopupLocation(view, v);
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
				location[0], location[1]);
		GifLoadTask task = new GifLoadTask(imageView, null);
		String path = (String) parent.getAdapter().getItem(position);
		task.load(path);
		// Returning true consumes the long press, so lifting the finger does not also toggle the
		// cell.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			break;
		}

		// Returning false lets the grid go on handling scrolls and clicks.
		return false;
	}

}
