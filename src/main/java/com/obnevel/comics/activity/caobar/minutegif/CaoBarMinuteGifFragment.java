/*
 * Shows a GIF full screen: a still map image is decoded and shown at once while AsyncGifLoader
 * fetches the animated GIF named by the "chartlet" extra. onCreate reads both extras, onCreateView
 * checks the chartlet and binds the views, and onViewCreated starts the loader, so the extras are
 * read before either view step. A tap on the root view slides a top toolbar in or out.
 */
package com.obnevel.comics.activity.caobar.minutegif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.caobar.util.AsyncGifLoader;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.wdq.sdfknvbhg.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class CaoBarMinuteGifFragment extends Fragment {

	static final String TAG = CaoBarMinuteGifFragment.class.getSimpleName();

	/**
	 * chartlet is the GIF source handed to the loader; mapChartlet is the still image shown while
	 * it loads.
	 */
	private String chartlet;
	private String mapChartlet;
	private GifImageView gifView;

	View toolbar;
	private ImageView downloadView;
	private ImageView backupView;

	View progressLayout;

	/**
	 * Kept so onDestroy can cancel a load still running when the fragment goes away.
	 */
	private AsyncGifLoader loadTask;

	private void initViews(View rootView) {
		gifView = (GifImageView) rootView.findViewById(R.id.caobar_minutegif_gifview);
		showMapImage();

		toolbar = rootView.findViewById(R.id.caobar_minutegif_toolbar);
		CaoBarUtils.hideView(toolbar);
		downloadView = (ImageView) rootView.findViewById(R.id.caobar_minutegif_download_iv);
		downloadView.setOnClickListener(new DownloadClickListener(this));

		backupView = (ImageView) rootView.findViewById(R.id.caobar_minutegif_backup_iv);
		backupView.setOnClickListener(new BackClickListener(this));

		progressLayout = rootView.findViewById(R.id.caobar_minutegif_progress_layout);
	}

	private void readIntentExtras() {
		if (getActivity().getIntent() == null) {
			Log.d(TAG, "getIntentExtra() is null");
			getActivity().finish();
		}

		this.chartlet = getActivity().getIntent().getStringExtra("chartlet");
		this.mapChartlet = getActivity().getIntent().getStringExtra("mapChartlet");
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing extra also finishes the activity.
	 */
	private void checkChartletArg() {
		if (TextUtils.isEmpty(chartlet)) {
			getActivity().finish();
		}
	}

	private void showMapImage() {
		String imagePath = CaoBarUtils.toOriginalUrl(mapChartlet);

		// A web URL is mapped to the file ImageLoader's disk cache keeps under that URL, so the
		// still image comes from a copy cached earlier rather than from the network.
		if (imagePath.contains("http://") || imagePath.contains("https://")) {
			File imageFile = ImageLoader.getInstance().getDiskCache().get(imagePath);
			imagePath = imageFile.getAbsolutePath();
		}

		if (imagePath.contains("file://")) {
			imagePath = imagePath.replace("file://", "");
		}

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		gifView.setImageBitmap(bitmap);
	}

	public void showToolbar() {
		int height = toolbar.getHeight();
		if (height == 0) {
			// Before the first layout the toolbar's height is 0, so it is measured against a very
			// large AT_MOST bound to get its natural height.
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
			toolbar.measure(widthMeasureSpec, heightMeasureSpec);
			height = toolbar.getMeasuredHeight();
		}

		TranslateAnimation anim = new TranslateAnimation(0, 0, -height, 0);
		anim.setDuration(500);
		toolbar.startAnimation(anim);
	}

	/**
	 * Slides the toolbar up by its measured height over 500 ms; HideAnimationListener sets it GONE
	 * afterwards, because a TranslateAnimation moves only the drawing, not the view.
	 */
	public void hideToolbar() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -toolbar
				.getMeasuredHeight());
		anim.setDuration(500);
		anim.setAnimationListener(new HideAnimationListener(this));
		toolbar.startAnimation(anim);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntentExtras();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comics_caobar_minutegif_fragment, null);

		checkChartletArg();
		initViews(rootView);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.setOnClickListener(new ToolbarToggleListener(this));

		loadTask = new AsyncGifLoader(gifView);
		loadTask.setListener(new GifLoadResultListener(this));
		// Starts the load with the chartlet and "netWork" as its arguments; GifLoadResultListener
		// hides the progress layout on success or failure.
		loadTask.execute(chartlet, "netWork");
	}
}
