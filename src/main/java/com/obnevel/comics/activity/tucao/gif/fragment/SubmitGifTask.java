/*
 * Saves the gifs picked in GifAlbumDetailFragment. In the background it checks
 * GifController.isFull. If full, it publishes progress so a long toast appears on the main thread.
 * Otherwise it clears the adapter's selection map, saves to the database, clears the selection,
 * sets choice 1 and notifies observers, then starts a TucaoController update with photo model type
 * 3. In both cases onPostExecute finishes the activity if the fragment is still attached.
 */
package com.obnevel.comics.activity.tucao.gif.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obnevel.comics.activity.tucao.gif.GifController;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

class SubmitGifTask extends AsyncTask<Void, Void, Void> {
	final GifAlbumDetailFragment fragment;

	SubmitGifTask(GifAlbumDetailFragment fragment) {
		this.fragment = fragment;
	}

	protected void onSubmitDone(Void result) {
		if (fragment.getActivity() != null)
			fragment.getActivity().finish();
	}

	protected void showTooManyToast(Void... params) {
		Toast.makeText(fragment.context,
				fragment.context.getString(R.string.tucao_gif_num_over),
				Toast.LENGTH_LONG).show();
	}

	protected Void doSubmit(Void... data) {
		if (GifController.getInstance().isFull(fragment.context)) {
			publishProgress();
		} else {
			fragment.adapter.getSelectedMap().clear();
			GifController.getInstance().saveToDb();
			GifController.getInstance().clearSelection();
			GifController.getInstance().getState().choice = 1;
			GifController.getInstance().postNotify();
			TucaoController.getInstance().getPhotoModel().type = 3;
			TucaoController.getInstance().startUpdate();
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... data) {
		return doSubmit(data);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSubmitDone(result);
	}

	@Override
	protected void onProgressUpdate(Void... data) {
		showTooManyToast(data);
	}
}
