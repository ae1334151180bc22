/*
 * Shows the gifs saved in GifDBManager in a grid, revealing 20 more each time the load-more button
 * is pressed. initState registers a GifManagementObserver with GifController. When the shared
 * state's choice is 1, the observer calls setupActionBar, which puts GifActivity's bar into mode 1
 * and starts LoadGifListTask. That task refills gifPaths in the background, then calls
 * updateEmptyState, loadMoreGifs and updateLoadMoreVisibility on the main thread.
 * onActionBarItemClick finishes on the left item and toggles the adapter's edit mode from the
 * right item's text. A long press previews a gif in a popup that the grid's touch listener closes,
 * and onDestroy unregisters the observer.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucao.gif.GifActivity;
import com.obnevel.comics.activity.tucao.gif.GifController;
import com.obnevel.comics.activity.tucao.gif.GifStateObserver;
import com.obnevel.comics.activity.tucao.gif.adapter.ManagementAdapter;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.caobar.tucao.util.GifLoadTask;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class GifManagementFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemLongClickListener, View.OnTouchListener {
	private boolean active = false;
	private TextView promptView;
	private GridView gridView;
	private ManagementAdapter adapter;
	private Button loadMoreButton;
	private Context context;
	private String gifSettingTitle;
	private String editGifTitle;
	private String tabTitle;
	private GifStateObserver selectionObserver;
	private PopupWindow popupWindow;

	/**
	 * Holds every path from the database; the grid shows only its first adapter.getCount()
	 * entries.
	 */
	List<String> gifPaths = new ArrayList<String>();

	/**
	 * num is how many leading paths to show, and 0 changes nothing. subList returns a view backed
	 * by gifPaths, not a copy.
	 */
	private void showGifs(int num) {
		if (num != 0) {
			adapter.setPaths(gifPaths.subList(0, num));
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews(View view) {
		promptView = (TextView) view
				.findViewById(R.id.tucao_gif_management_prompt_tv);
		gridView = (GridView) view.findViewById(R.id.tucao_gif_management_gv);
		adapter = new ManagementAdapter(getActivity());
		gridView.setAdapter(adapter);
		// Taps on gifs go to a listener that does nothing.
		gridView.setOnItemClickListener(new NoOpItemClickListener(this));
		gridView.setOnItemLongClickListener(this);
		gridView.setOnTouchListener(this);
		loadMoreButton = (Button) view
				.findViewById(R.id.tucao_gif_management_loadmore);
		loadMoreButton.setOnClickListener(this);
	}

	private void initState() {
		gifSettingTitle = CaoBarUtils.getStringById(R.string.gif_setting);
		editGifTitle = CaoBarUtils.getStringById(R.string.edit_gif);
		selectionObserver = new GifManagementObserver(this);
		GifController.getInstance().addObserver(selectionObserver);
	}

	/**
	 * Hides the button's parent, so its whole container collapses rather than just the button.
	 */
	private void setLoadMoreVisibility(int visibility) {
		((View) loadMoreButton.getParent()).setVisibility(visibility);
	}

	private void loadGifs() {
		LoadGifListTask task = new LoadGifListTask(this);
		task.executeOnExecutor(ThreadPoolManager2.getInstance().getCachedPool());

	}

	final void updateEmptyState() {
		// With no gifs, the prompt replaces the grid and the right bar item is hidden. Otherwise
		// the grid shows and the right item gets tabTitle.
		if (gifPaths.size() == 0) {
			if (promptView.getVisibility() == View.GONE) {
                promptView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
			
			((GifActivity)getActivity()).setRightVisibility(View.GONE);
		} else {
			if (gridView.getVisibility() == View.GONE) {
                gridView.setVisibility(View.VISIBLE);
            }
			
			if (promptView.getVisibility() == View.VISIBLE) {
                promptView.setVisibility(View.GONE);
            }
			((GifActivity)getActivity()).changeRight00Text(tabTitle);
			((GifActivity)getActivity()).setRightVisibility(View.VISIBLE);
		}
	}

	// shows up to 20 more gifs than are currently in the grid
	final void loadMoreGifs() {
		// Example: with 45 paths and 20 shown, 45 > 40, so 40 are shown. On the next press 45 <=
		// 60, so all 45 are shown.
		int size = gifPaths.size();
		int adapterSize = adapter.getCount();
		if (size <= adapterSize + 20)
			showGifs(size);
		else
			showGifs(adapterSize + 20);
	}

	final void updateLoadMoreVisibility() {
		// The button stays while paths remain beyond those shown: 45 paths against 40 shown keeps
		// it visible, and 45 against 45 hides it.
		if (gifPaths.size() > adapter.getCount()) {
			setLoadMoreVisibility(View.VISIBLE);
		} else {
			setLoadMoreVisibility(View.GONE);
		}

	}

	/**
	 * The observer calls this whenever choice becomes 1, so each such change reloads the list from
	 * the database.
	 */
	protected void setupActionBar() {
		((GifActivity) getActivity()).switchMode(
				1, gifSettingTitle,
				editGifTitle, null);
		loadGifs();
	}

	public boolean onActionBarItemClick(ActionBarItem item) {
		switch (item.type) {
		case 0:
			adapter.clear();
			adapter.clearCache();
			((GifActivity) getActivity()).finish();
			break;
		case 1:
			// The right item's text holds the edit state: the edit label enters edit mode and the
			// done label leaves it. Any other text changes nothing.
			String current = item.text;
			String edit = CaoBarUtils.getStringById(R.string.edit_gif);
			String done = CaoBarUtils.getStringById(R.string.edit_finish);
			if (current.equals(edit)) {
				((GifActivity) getActivity()).changeRightText(done);
				adapter.setEditMode(true);
			} else if (current.equals(done)) {
				((GifActivity) getActivity()).changeRightText(edit);
				adapter.setEditMode(false);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tucao_gif_management_loadmore:
			// The shown count is grown first, so the visibility check compares against the new
			// count.
			loadMoreGifs();
			updateLoadMoreVisibility();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("GifManagementFragment", "GifManagementFragment --- onCreate---");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.comics_tucao_gif_management_fragment, null);
		initViews(view);
		// The observer is registered only after the views exist, because its callback leads to the
		// grid and adapter.
		initState();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("GifManagementFragment", "GifManagementFragment --- onDestroy---");
		active = false;
		// Unregistering stops the controller from calling setupActionBar on a destroyed fragment.
		GifController.getInstance().deleteObserver(selectionObserver);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		Log.i("GifManagementFragment", "position = " + position + ",id=" + id);

		View v = LayoutInflater.from(context).inflate(
				R.layout.gifpre_view_pop, null);
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		ImageView imageView = (ImageView) v.findViewById(R.id.gif_pre);
		int[] location = ImageUtils.calcPopupLocation(view, v);
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,
				location[0], location[1]);
		GifLoadTask task = new GifLoadTask(imageView, null);
		String path = (String) parent.getAdapter().getItem(position);
		task.load(path);

		// Unlike the album detail grid, this returns false, so the long press is not reported as
		// consumed.
		return false;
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

		// Returning false leaves scrolling and clicks to the grid.
		return false;
	}

}
