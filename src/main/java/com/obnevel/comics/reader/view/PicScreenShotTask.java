/*
 * Captures the activity's shot layout as a bitmap, saves it in the background to the activity's
 * screenshot path and, if saving succeeds, passes that one file with the comic's name, summary and
 * id to the share controller's qZONEShare.
 */
package com.obnevel.comics.reader.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obnevel.comics.util.ImageUtils;

import java.util.ArrayList;

class PicScreenShotTask extends AsyncTask<Void, Void, Void> {
	final PicScreenShotActivity activity;
	private Bitmap screenshot;

	PicScreenShotTask(PicScreenShotActivity activity) {
		this.activity = activity;
	}

	protected Void doInBackground(Void[] params) {
		Void v = null;
		String filename = this.activity.getScreenShotPath();
		String name = this.activity.readerManager.getComicName();
		String summary = this.activity.readerManager.getSummary();
		int comicid = this.activity.readerManager.getComicId();
		if (ImageUtils.saveBitmap(screenshot, filename)) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(filename);
			this.activity.shareController.qZONEShare(name, summary,
					list, comicid);
		}
		return v;
	}

	/**
	 * The capture is done here because onPreExecute runs on the UI thread before doInBackground
	 * reads screenshot.
	 */
	protected void onPreExecute() {
		this.activity.shotLayout.invalidate();
		this.activity.shotLayout.setDrawingCacheEnabled(true);
		this.activity.shotLayout.buildDrawingCache();
		this.screenshot = this.activity.shotLayout.getDrawingCache();
	}
}
