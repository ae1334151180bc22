/*
 * Keeps the activity title as a page counter while the preview pager moves; scroll callbacks are
 * ignored.
 */
package com.obnevel.comics.activity.tucao.ablum.fragment;

import android.support.v4.view.ViewPager;

import com.obnevel.comics.activity.tucao.ablum.AblumState;
import com.obnevel.comics.activity.tucao.ablum.AblumStateManager;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
	final AblumPreviewFragment fragment;

	PreviewPageListener(AblumPreviewFragment f) {
		fragment = f;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is zero-based, so selecting page 0 with 4 names in albumNames gives the
		// title "1/4". The total is read from albumNames at the moment of selection.
		AblumState state = AblumStateManager.getInstance().getState();
		fragment.activity.setTitle(new StringBuilder(String.valueOf(position + 1)).append("/").append(state.albumNames.size()).toString());
	}
}
