package com.obnevel.comics.activity.tucaodetail.preview;

import android.support.v4.view.ViewPager;

import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewState;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;

/**
 * Reports the selected page of a preview fragment's pager as the 1-based count of the shared state.
 */
abstract class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageSelected(int position) {
		PreviewState state = PreviewStateHolder.getInstance().getState();
		state.count = position + 1;
		state.active = false;
		PreviewStateHolder.getInstance().postNotify();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
