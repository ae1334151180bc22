/*
 * Runs the reader's tool panel: a brightness bar that sets the window brightness and keeps it in
 * preferences, a page bar that shows a page of the current chapter and jumps to it, share icons,
 * and order and cut-mode icons that call ReaderController. onCreateView inflates the panel hidden,
 * registers a SeekbarUpdateObserver with ReaderObservable, then wires the views. updateVisibility
 * and updateReaderState apply model changes by showing bars and by showing or hiding the fragment.
 * onDestroy removes the observer and turns automatic brightness back on if it was on, and
 * onDestroyView saves the last brightness.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnevel.comics.base.utils.DeviceUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ShareController;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.reader.controller.ModelObserver;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.ReaderObservable;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

/**
 * Reader tool panel with the brightness bar, page index bar, share bar and swap bar. Which bars
 * show is set by bits of ReaderSettings.visibleState in updateVisibility.
 */
public class SeekbarFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	static String TAG = "SeekbarFragment";

	private View rootView;
	// 亮度
	private int screenLight = -1;
	private SeekBar lightBar;
	/**
	 * True if the system used automatic brightness when the panel was built. initViews turns it
	 * off and onDestroy turns it back on.
	 */
	private boolean autoBrightnessEnabled;
	// 页码滚动条
	private View progressBarLayout;
	private SeekBar indexBar;
	private TextView progressIndexText;
	// 分享
	private View shareBarLayout;
	private ImageView qqIcon;
	private ImageView qqZoneIcon;
	private ImageView weixinIcon;
	private ImageView weixinFriendIcon;
	private ImageView sinaWeiboIcon;
	// 排序
	private View swapBarLayout;
	private ImageView swap12Icon;
	private ImageView swap21Icon;
	/**
	 * Chosen order, true for the 12 icon; onClick changes it only while swapMode is not 0.
	 */
	private boolean isSwap12 = true;
	// 手动切图，自动切图，强制切图
	private ImageView swapHandIcon;
	private ImageView swapAutoIcon;
	private ImageView swapForceIcon;
	/**
	 * Set to 0, 1 or 2 by the hand, auto and force icons. It starts at 0, so initViews shows hand
	 * selected and neither order icon selected.
	 */
	private int swapMode;
	private ModelObserver readerObserver;
	private ReaderController readerController;
	private ShareController shareController;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Log.v(TAG, "onProgressChanged()");
		if (seekBar == lightBar) {
			setScreenBrightness(progress);
		} else if (seekBar == indexBar) {
			// The bar's max is the picture count minus one, so max + 1 is the page count: max 19
			// gives a label out of 20.
			updatePageIndex(seekBar.getMax() + 1, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v(TAG, "onStartTrackingTouch()");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v(TAG, "onStopTrackingTouch()");
		if (seekBar == indexBar) {
			// Only the position on release is sent, so nextPage is called once per drag and not
			// for every step passed.
			ReaderController.getInstance().nextPage(seekBar.getProgress());
		}
	}

	/**
	 * Falls back to 255, full brightness, when the system setting cannot be read.
	 */
	private int readScreenBrightness(Context context) {
		int value = 255;
		try {
			value = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Selects only the mode icon that matches. In mode 0 neither order icon is selected; in the
	 * other modes the one matching isSwap12 is selected.
	 */
	private void updateSwapState(int mode) {
		swapHandIcon.setSelected(mode == 0);
		swapAutoIcon.setSelected(1 == mode);
		swapForceIcon.setSelected(2 == mode);
		if (mode == 0) {
			swap12Icon.setSelected(false);
			swap21Icon.setSelected(false);
		} else {
			swap12Icon.setSelected(isSwap12);
			swap21Icon.setSelected(!isSwap12);
		}
	}

	/**
	 * Pads the one-based index with zeros to the width of count: count 120 and index 4 give
	 * "005/120", and count 9 and index 8 give "9/9".
	 */
	private void updatePageIndex(int count, int index) {
		int countLength = String.valueOf(count).length();
		int indexLength = String.valueOf(index + 1).length();
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < countLength - indexLength; i++) {
			b.append("0");
		}
		b.append(index + 1).append("/").append(count);
		progressIndexText.setText(b.toString());
	}

	private void initViews(View view) {
		// 亮度
		lightBar = (SeekBar) view.findViewById(R.id.reader_light_bar);
		lightBar.setOnSeekBarChangeListener(this);
		// 页码滚动条
		progressBarLayout = view.findViewById(R.id.reader_progress_bar_layout);
		indexBar = (SeekBar) view.findViewById(R.id.reader_index_bar);
		indexBar.setOnSeekBarChangeListener(this);
		progressIndexText = (TextView) view.findViewById(R.id.reader_progressindex_textveiew);
		rootView.setOnTouchListener(new SeekbarTouchListener(this));
		// Automatic brightness is turned off while the panel exists, and onDestroy turns it back
		// on.
		autoBrightnessEnabled = DeviceUtils.isAutoBrightness(getActivity());
		if (autoBrightnessEnabled) {
			DeviceUtils.stopAutoBrightness(getActivity());
		}
		// 取上一次的亮度值
		screenLight = PreferenceManager.getScreenLight();
		// A saved level above 0 is applied to the window. Otherwise the window keeps its
		// brightness, and the bar starts from the system value.
		if (screenLight > 0) {
			setScreenBrightness(screenLight);
		} else {
			screenLight = readScreenBrightness(getActivity());
		}
		lightBar.setProgress(screenLight);
		// 分享
		shareBarLayout = view.findViewById(R.id.reader_share_bar_layout);
		qqIcon = (ImageView) view.findViewById(R.id.reader_last_qq_icon);
		qqIcon.setOnClickListener(this);
		qqZoneIcon = (ImageView) view.findViewById(R.id.reader_last_qq_zone_icon);
		qqZoneIcon.setOnClickListener(this);
		weixinIcon = (ImageView) view.findViewById(R.id.reader_last_weixin_icon);
		weixinIcon.setOnClickListener(this);
		weixinFriendIcon = (ImageView) view.findViewById(R.id.reader_last_weixin_friend_icon);
		weixinFriendIcon.setOnClickListener(this);
		sinaWeiboIcon = (ImageView) view.findViewById(R.id.reader_last_sina_weibo_icon);
		sinaWeiboIcon.setOnClickListener(this);
		// 排序
		swapBarLayout = view.findViewById(R.id.reader_swap_bar_layout);
		swap12Icon = (ImageView) view.findViewById(R.id.reader_tool_swap_12);
		swap12Icon.setOnClickListener(this);
		swap21Icon = (ImageView) view.findViewById(R.id.reader_tool_swap_21);
		swap21Icon.setOnClickListener(this);
		swapHandIcon = (ImageView) view.findViewById(R.id.reader_tool_swap_hand);
		swapHandIcon.setOnClickListener(this);
		swapAutoIcon = (ImageView) view.findViewById(R.id.reader_tool_swap_auto);
		swapAutoIcon.setOnClickListener(this);
		swapForceIcon = (ImageView) view.findViewById(R.id.reader_tool_swap_force);
		swapForceIcon.setOnClickListener(this);
		updateSwapState(swapMode);
	}

	private void initObserver() {
		shareController = new ShareController(getActivity());
		readerController = ReaderController.getInstance();
		readerObserver = new SeekbarUpdateObserver(this);
		ReaderObservable.getInstance().addObserver(readerObserver);
	}

	/**
	 * Maps 0 to 255 onto the window's 0.0 to 1.0 brightness, so 128 gives about 0.50. screenLight
	 * is recorded even if setting the window fails, for example with no activity; such errors are
	 * printed and dropped.
	 */
	private void setScreenBrightness(int level) {
		try {
			screenLight = level;
			Window window = getActivity().getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.screenBrightness = (float) level / 255;
			window.setAttributes(lp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The brightness bar and the page bar share the panel: showing one hides the other.
	 */
	private void showLightBar() {
		progressBarLayout.setVisibility(View.GONE);
		lightBar.setVisibility(View.VISIBLE);
		lightBar.setProgress(screenLight);
	}

	private void showPageIndexBar(ReaderSettings setting) {
		if (ReaderController.getInstance().checkModelEnable(true)) {
			lightBar.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.VISIBLE);
			Source source = setting.source;
			// The page count comes from the chapter at chapterPosition, and pictureIndex is the page within
			// it, so chapterPosition must be a valid chapter index.
			int picSize = source.chapters.get(setting.chapterPosition).pictures.size();
			int index = setting.pictureIndex;
			updatePageIndex(picSize, index);
			// Max is the count minus one, so progress equals the zero-based pictureIndex: 20
			// pictures give 0 to 19.
			indexBar.setMax(picSize - 1);
			indexBar.setProgress(index);
		}
	}

	protected void updateReaderState(ReaderSettings setting) {
		if (ReaderController.getInstance().checkModelEnable(false)) {
			// Here visibleState must equal a flag exactly, unlike updateVisibility, which tests single
			// bits.
			if (setting.visibleState == ReaderSettings.FLAG_8) {
				// FLAG_8 alone is passed back to ReaderController.setVisibleState.
				ReaderController.getInstance().setVisibleState(ReaderSettings.FLAG_8);
			} else if (setting.visibleState == ReaderSettings.FLAG_16) {
				// FLAG_16 shows the page bar only while the swap bar is gone.
				if (swapBarLayout.getVisibility() == View.GONE) {
					showPageIndexBar(setting);
				}
			}
		}
	}

	/**
	 * Each of the four bits switches one bar on its own. FLAG_8 | FLAG_32 shows the brightness and
	 * share bars and hides the page and swap bars. When FLAG_8 and FLAG_16 are both set,
	 * showPageIndexBar runs second and hides the brightness bar again if its model check passes.
	 */
	protected void updateVisibility(ReaderSettings setting) {
		if (ReaderController.getInstance().checkModelEnable(false)) {
			// 条显示
			if ((setting.visibleState & ReaderSettings.FLAG_8) == ReaderSettings.FLAG_8) {
				showLightBar();
			} else {
				lightBar.setVisibility(View.GONE);
			}
			if ((setting.visibleState & ReaderSettings.FLAG_16) == ReaderSettings.FLAG_16) {
				showPageIndexBar(setting);
			} else {
				progressBarLayout.setVisibility(View.GONE);
			}
			if ((setting.visibleState & ReaderSettings.FLAG_32) == ReaderSettings.FLAG_32) {
				shareBarLayout.setVisibility(View.VISIBLE);
			} else {
				shareBarLayout.setVisibility(View.GONE);
			}
			if ((setting.visibleState & ReaderSettings.FLAG_64) == ReaderSettings.FLAG_64) {
				swapBarLayout.setVisibility(View.VISIBLE);
			} else {
				swapBarLayout.setVisibility(View.GONE);
			}
			// Any nonzero visibleState shows the root view and, if the fragment is not visible, commits
			// a transaction on it. Zero always commits the other transaction.
			if (setting.visibleState != 0) {
				if (rootView.getVisibility() != View.VISIBLE) {
					rootView.setVisibility(View.VISIBLE);
				}
				if (!this.isVisible()) {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.show(this);
					ft.commit();
				}
			} else {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.hide(this);
				ft.commit();
			}
		}
	}

	private void onQqClick() {
	}

	private void onQzoneClick() {
	}

	private void onWeixinClick() {
	}

	private void onWeixinFriendClick() {
	}

	private void onSinaWeiboClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reader_last_qq_icon:
			onQqClick();
			break;
		case R.id.reader_last_qq_zone_icon:
			onQzoneClick();
			break;
		case R.id.reader_last_weixin_icon:
			onWeixinClick();
			break;
		case R.id.reader_last_weixin_friend_icon:
			onWeixinFriendClick();
			break;
		case R.id.reader_last_sina_weibo_icon:
			onSinaWeiboClick();
			break;
		case R.id.reader_tool_swap_12:
			// The order icons act only outside mode 0 and only when the choice changes, so a
			// repeated tap sends nothing to the controller.
			if (!isSwap12 && swapMode != 0) {
				isSwap12 = true;
				readerController.swapOrder(isSwap12);
				updateSwapState(swapMode);
			}
			break;
		case R.id.reader_tool_swap_21:
			if (isSwap12 && swapMode != 0) {
				isSwap12 = false;
				readerController.swapOrder(isSwap12);
				updateSwapState(swapMode);
			}
			break;
		case R.id.reader_tool_swap_hand:
			// Each mode icon stores the mode, updates the icons, then sets the matching cut mode
			// on the controller: hand gives none, auto gives left, force gives right.
			swapMode = 0;
			updateSwapState(swapMode);
			readerController.setCutModeNone();
			break;
		case R.id.reader_tool_swap_auto:
			swapMode = 1;
			updateSwapState(swapMode);
			readerController.setCutModeLeft();
			break;
		case R.id.reader_tool_swap_force:
			swapMode = 2;
			updateSwapState(swapMode);
			readerController.setCutModeRight();
			break;
		default:
			break;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView()");
		// Starts hidden. updateVisibility shows it once visibleState is nonzero.
		rootView = inflater.inflate(R.layout.reader_seekbar_fragment, null);
		rootView.setVisibility(View.GONE);
		initObserver();
		initViews(rootView);
		return rootView;
	}

	public void onDestroy() {
		Log.v(TAG, "onDestroy()");
		// Clearing the field means the observer is removed at most once.
		if (readerObserver != null) {
			ReaderObservable.getInstance().deleteObserver(readerObserver);
			readerObserver = null;
		}
		// Turns automatic brightness back on only if initViews turned it off.
		if (autoBrightnessEnabled) {
			DeviceUtils.startAutoBrightness(getActivity());
		}
		super.onDestroy();
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Saved when the view is torn down so the next initViews applies it; a level of 0 or less
		// is not applied there.
		PreferenceManager.setScreenLight(screenLight);
	}
}
