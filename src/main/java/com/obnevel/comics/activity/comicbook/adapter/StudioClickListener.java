/*
 * Opens StudioDetailActivity for the studio stored in the clicked view's tag. It passes the
 * studio's id, name, portrait and background as extras under fixed keys.
 */
package com.obnevel.comics.activity.comicbook.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.studio.StudioDetailActivity;
import com.obnevel.comics.core.bean.StudioListModel;

class StudioClickListener implements View.OnClickListener {
	final ComicsListAdapter adapter;

	StudioClickListener(ComicsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The adapter's context must be a MainFrameActivity, since it is cast here and again to
		// start the activity.
		Intent intent = new Intent((MainFrameActivity) adapter.context,
				StudioDetailActivity.class);
		Bundle bundle = new Bundle();
		// ComicsListAdapter.getView sets this tag on the studio area, so the cast matches what was
		// stored.
		StudioListModel studio = (StudioListModel) view.getTag();
		bundle.putInt("studioId", studio.studioId);
		bundle.putString("studioName", studio.studioName);
		bundle.putString("studioPortrait", studio.studioPortrait);
		bundle.putString("studioBackground", studio.studioBackground);
		intent.putExtras(bundle);
		((MainFrameActivity) adapter.context).startActivity(intent);
	}
}
