/*
 * Holds the GIF selection state for the whole process and builds on java.util.Observable. init
 * creates a main-looper Handler and a fresh GifState with an empty AlbumBean, an empty ArrayList
 * of paths and choice -1. Other calls depend on that state and handler, so init must run first.
 * postNotify queues a GifNotifyTask whose notifyChanged marks the observable changed and pushes
 * the state to the observers.
 */
package com.obnevel.comics.activity.tucao.gif;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;
import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;

import java.util.ArrayList;
import java.util.Observable;

public class GifController extends Observable {
	private static GifController instance;
	private static final String TAG = GifController.class.getSimpleName();
	private GifState state;
	private Handler handler;

	public static GifController getInstance() {
		if (instance == null) {
			instance = new GifController();
		}
		return instance;
	}

	public void init(Context context) {
		handler = new Handler(context.getMainLooper());
		state = new GifState(this);
		AlbumBean source = new AlbumBean();
		state.source = source;
		state.selectedPaths = new ArrayList<String>();
		state.choice = -1;
	}

	public long getDbSize(Context context) {
		return GifDBManager.getInstance(context).count();
	}

	public void postNotify() {
		handler.post(new GifNotifyTask(this));
	}

	protected void notifyChanged() {
		Log.i("AblumController", "----choose = " + state.choice);
		// setChanged must come first, because without it notifyObservers delivers nothing.
		setChanged();
		notifyObservers(state);
	}

	public boolean isFull(Context context) {
		// The selection is full once selected plus stored GIFs exceed 50. For example, 30 selected
		// with 20 stored makes 50 and is not full, while 31 selected is.
		if (getSelectedCount() + getDbSize(context) > 50L) {
			return true;
		}
		return false;
	}

	public GifState getState() {
		return state;
	}

	public void saveToDb() {
		if (state.selectedPaths != null) {
			Log.i("TAG", "start insert gif info to db,it's size is " + state.selectedPaths.size());
			for(String path : state.selectedPaths) {
				GifCacheEntity entity = new GifCacheEntity();
				entity.setPath(path);
				// Paths already in the database are skipped, so saving the same selection twice
				// adds no duplicates.
				if (!GifDBManager.getInstance(ComicsApplication.getAppContext()).exists(path)) {
					GifDBManager.getInstance(ComicsApplication.getAppContext()).insert(entity);
				}
			}
			Log.i("TAG", "end insert gif info to db");
		}
	}

	public void clearSelection() {
		if (state.selectedPaths != null) {
			state.selectedPaths.clear();
		}
	}

	public int getSelectedCount() {
		if (state.selectedPaths==null) {
			return 0;
		} else {
			return state.selectedPaths.size();
		} 
	}

}
