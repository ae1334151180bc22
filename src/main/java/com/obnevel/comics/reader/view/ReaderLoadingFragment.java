/*
 * Loading screen shown before reading. It asks the ReaderController for the chapter list if none
 * is held, then for the current chapter's pictures, and finally hands over to the reader. Network
 * results come back through ChapterListListener and PictureListListener, which call loadPictures,
 * showPictures or showLoadFailed. UI changes are posted to a Handler so they run on the thread
 * that created the fragment. On failure the image becomes clickable, and a tap runs startLoading,
 * which restarts the same chain.
 */
package com.obnevel.comics.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.controller.UiController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.wdq.sdfknvbhg.R;

public class ReaderLoadingFragment extends Fragment implements View.OnClickListener {

	/**
	 * Null when the no-argument constructor was used; ShowReaderRunnable then skips the hand-over.
	 */
	UiController reader;

	ReaderController readerManager;

	private Context context;
	TextView loadingText;
	ImageView loadingImage;

	/**
	 * Bound to the looper of the thread that constructs the fragment; every runnable posted here
	 * runs on that thread.
	 */
	private Handler handler = new Handler();
	
	public ReaderLoadingFragment() {}

	public ReaderLoadingFragment(UiController reader) {
		this.reader = reader;
	}

	/**
	 * Besides finding the views, this starts the animation and fetches the controller. It must run
	 * before load or any listener callback uses readerManager.
	 */
	private void bindViews(View v) {
		loadingText = (TextView) v.findViewById(R.id.reader_loading_txt);
		loadingImage = (ImageView) v.findViewById(R.id.reader_loading_image);
		loadingImage.setOnClickListener(this);
		// Not clickable while loading; LoadFailRunnable enables clicks again on failure.
		loadingImage.setClickable(false);
		startAnimation();
		readerManager = ReaderController.getInstance();
	}

	private void load() {
		if (readerManager.hasChapters()) {
			loadPictures();
		} else {
			
			ReaderSettings model = readerManager.getReaderModel();

			if(model == null) {
				// With no model there is nothing to load, so the activity is closed instead of
				// showing the failure state.
				getActivity().finish();
				return;
			}
			
			readerManager.requestSections(context, model.source.comicId, model.source.name,
					new ChapterListListener(this));
		}
	}

    public void loadPictures() {
        // Pictures already held by the controller skip the network request.
        if (readerManager.hasPictures()) {
            showPictures();
        } else {
            ReaderSettings model = readerManager.getReaderModel();
            // Unlike load, a missing model here shows the failure state rather than closing the
            // activity.
            if(model == null) {
                showLoadFailed();
                return;
            }
            // The number of the chapter shown: a source opened at number 0 (no chapter read yet)
            // shows the first one.
            int chapter = model.source.chapters.get(model.chapterPosition).index;
            // The same chapter number goes into the request and into the listener, which later
            // stores the result under it.
            readerManager.requestPictures(context, model.source.comicId, model.source.name,
                    chapter, new PictureListListener(this, chapter));
        }
    }

    public void showLoadFailed() {
        handler.post(new LoadFailRunnable(this));
    }

	public void showPictures() {
	    // Pictures are loaded from the database before the hand-over is posted.
	    readerManager.loadPicturesFromDb();
	    handler.post(new ShowReaderRunnable(this));
	}

	/**
	 * startAnimation casts the background to AnimationDrawable, so the animated drawable is set
	 * back first, replacing the failure image.
	 */
	public void startLoading() {
		loadingText.setText(R.string.reader_loading);
		loadingImage.setBackgroundResource(R.drawable.reader_loading_anim);
		startAnimation();
		load();
	}

	/**
	 * Both animation methods require the current background to be an AnimationDrawable; any other
	 * background makes the cast throw ClassCastException.
	 */
	public void startAnimation() {
		AnimationDrawable background = (AnimationDrawable) loadingImage
				.getBackground();
		background.start();
	}

	public void stopAnimation() {
		AnimationDrawable background = (AnimationDrawable) loadingImage
				.getBackground();
		background.stop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reader_loading_image:
			startLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = LayoutInflater.from(context)
				.inflate(R.layout.readerloading_layout, null);
		bindViews(inflate);
		// load runs after bindViews so that readerManager and loadingImage are already set when a
		// result comes back.
		load();
		return inflate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
