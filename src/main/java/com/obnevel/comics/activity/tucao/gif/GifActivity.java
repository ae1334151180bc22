/*
 * Hosts the GIF setting screen, with a management fragment, an album list picker and an album
 * detail preview. switchMode shows one of them at a time. onCreate sets up the action bar, then
 * initializes GifController with choice 1 and posts a notification to its observers. switchMode
 * stores the mode, updates the title and the right action bar items, and shows the matching
 * fragment. Action bar clicks are routed to the fragment for the current mode. On finish, any
 * selected GIF paths in the controller state are returned under "data" with RESULT_OK.
 */
package com.obnevel.comics.activity.tucao.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucao.gif.fragment.GifAlbumDetailFragment;
import com.obnevel.comics.activity.tucao.gif.fragment.GifAlbumListFragment;
import com.obnevel.comics.activity.tucao.gif.fragment.GifManagementFragment;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class GifActivity extends BaseActivity implements
		OnActionBarClickListener {
	private static final String TAG = GifActivity.class.getSimpleName();
	private GifManagementFragment managementFragment;
	private GifAlbumDetailFragment previewFragment;
	private GifAlbumListFragment pickerFragment;
	/**
	 * Mode 1 is management, 2 is picker and 3 is preview, matching the constants at the end. The
	 * mode stays 0 until switchMode runs, and in that state no fragment receives action bar
	 * clicks.
	 */
	private int mode = 0;

	/**
	 * init replaces the whole GifState, so choice must be set after it. The notification is
	 * posted, so observers hear choice 1 later on the main looper rather than inside onCreate.
	 */
	private void initController() {
		GifController.getInstance().init(this);
		GifController.getInstance().getState().choice = 1;
		GifController.getInstance().postNotify();
	}
	
	private void initActionBar() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		config.centerConfig.text = CaoBarUtils.getStringById(R.string.gif_setting);
		config.centerConfig.visibility = View.VISIBLE;
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(this);
	}
	
	private void loadManagementFragment() {
		// The management fragment comes from the layout, so it is looked up once and then cached.
		if (managementFragment==null) {
			managementFragment = (GifManagementFragment) getSupportFragmentManager().findFragmentById(R.id.tucao_gif_management_fragment);
		}
	}

	/**
	 * A null config is only logged. Otherwise the right item is hidden if it is visible, and the
	 * config is reloaded in either case.
	 */
	public void hideRightConfig() {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		if (config==null) {
			Log.i(TAG, "hideActionBarRightConfig is null");
		} else {
			if (config.rightConfig.visibility==View.VISIBLE) {
				config.rightConfig.visibility = View.GONE;
			}
			mActionBarView.loadConfig(config);
		}
	}

	public void setRightVisibility(int visibility) {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		config.rightConfig.visibility = visibility;
		mActionBarView.loadConfig(config);
	}

	/**
	 * An empty title keeps the current one. An empty right text hides the right item, and the same
	 * holds for the second right item. Null fragments are skipped, and an unknown mode commits an
	 * empty transaction.
	 */
	public void switchMode(int mode, String title, String rightTitle, String rightTitle00) {
		loadManagementFragment();
		this.mode = mode;
		if (!TextUtils.isEmpty(title)) {
			changeTitle(title);
		}
		
		if (!TextUtils.isEmpty(rightTitle)) {
			changeRightText(rightTitle);
		} else {
			hideRightConfig();
		}
		
		if (!TextUtils.isEmpty(rightTitle00)) {
			changeRight00Text(rightTitle00);
		} else {
			hideRightConfig00();
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (mode) {
		case GifActivity.MODE_MANAGEMENT:
			if (managementFragment != null) {
				ft.show(managementFragment);
			}
			if (pickerFragment != null) {
				ft.hide(pickerFragment);
			}
			if (previewFragment != null) {
				ft.hide(previewFragment);
			}
			break;
		case GifActivity.MODE_PICKER:
			if (managementFragment != null) {
				ft.hide(managementFragment);
			}
			if (pickerFragment != null) {
				ft.show(pickerFragment);
			}
			if (previewFragment != null) {
				ft.hide(previewFragment);
			}
			break;
		case GifActivity.MODE_PREVIEW:
			if (managementFragment != null) {
				ft.hide(managementFragment);
			}
			if (pickerFragment != null) {
				ft.hide(pickerFragment);
			}
			if (previewFragment != null) {
				ft.show(previewFragment);
			}
			break;
		}
		ft.commit();
	}

	public void changeRight00Text(String rightTitle) {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		if (config==null) {
			Log.i(TAG, "changeRight00Text is null");
		} else {
			mActionBarView.loadConfig(config);
		}
	}

	@Override
	public int addContentView() {
		return R.layout.comics_tucao_gif_activity;
	}

	public void hideRightConfig00() {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		if (config==null) {
			Log.i(TAG, "hideActionBarRightConfig00 is null");
		} else {
			if (config.rightConfig00.visibility==View.VISIBLE) {
				config.rightConfig00.visibility = View.GONE;
			}
			mActionBarView.loadConfig(config);
		}
	}

	/**
	 * Setting the text also forces the right item visible, which undoes an earlier
	 * hideRightConfig.
	 */
	public void changeRightText(String rightTitle) {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		if (config==null) {
			Log.i(TAG, "changeRightText is null");
		} else {
			config.rightConfig.text = rightTitle;
			config.rightConfig.visibility = View.VISIBLE;
			mActionBarView.loadConfig(config);
		}
	}

	public void changeTitle(String title) {
		ActionBarConfig config = mActionBarView.getActionBarConfig();
		if (config==null) {
			Log.i(TAG, "changeTitle is null");
		} else {
			config.centerConfig.text = title;
			mActionBarView.loadConfig(config);
		}
	}

	@Override
	public void finish() {
		// A result is set only when at least one path is selected; with none, the caller gets the
		// default result. The cast to ArrayList matches init, which creates the list as an
		// ArrayList, and putStringArrayList needs one.
		List<String> list = GifController.getInstance().getState().selectedPaths;

		ArrayList<String> newList = (ArrayList<String>) list;
		if (newList.size() > 0) {
			Intent i = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putStringArrayList("data", newList);
			i.putExtras(mBundle);
			setResult(Activity.RESULT_OK, i);
		}
		Log.i("GifActivity", "finish GifActivity");
		super.finish();
	}

	@Override
	public boolean onActionBarTouchEvent(ActionBarItem actionbaritem) {
		boolean interrupt = false;
		if (mode == GifActivity.MODE_MANAGEMENT) {
			interrupt = managementFragment.onActionBarItemClick(actionbaritem);
		} else if (mode == GifActivity.MODE_PICKER && pickerFragment != null) {
			interrupt = pickerFragment.onActionBarTouchEvent(actionbaritem);
		} else if (mode == GifActivity.MODE_PREVIEW && previewFragment != null) {
			interrupt = previewFragment.onActionBarTouchEvent(actionbaritem);
		}
		return interrupt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initController();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (GifController.getInstance().getState() != null) {
			
		}
		if (managementFragment != null) {
			managementFragment = null;
		}

		if (pickerFragment != null) {
			previewFragment = null;
		}

		if (previewFragment != null) {
			previewFragment = null;
		}
	}
	

	/**
	 * Mode values passed to switchMode and kept in mode.
	 */
	private static final int MODE_MANAGEMENT = 1;
	private static final int MODE_PICKER = 2;
	private static final int MODE_PREVIEW = 3;
}
