/*
 * Shares one photo selection model between screens and pushes it to observers on the main thread.
 * initModel must run first: it builds the model with an empty picture list, an empty gif entry and
 * type 0, plus the main-looper Handler that startUpdate posts to, and startUpdate reads the model
 * before posting. Observers extend UIObserver to receive the model already cast.
 */
package com.obnevel.comics.core.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.PictureInfo;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TucaoController extends Observable{
	public static TucaoController INSTANCE;
	private PhotoModel mPhotoModel;
	private Handler mHandler;
	
	public static TucaoController getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new TucaoController();
		}
		return INSTANCE;
	}
	
	/**
	 * setChanged is needed before each notify, since Observable sends nothing otherwise. The held
	 * model is read when the posted task runs, so it reflects later changes.
	 */
	final void notifyUI()
	{
		Log.d("TucaoController", "type = "+mPhotoModel.type);
		setChanged();
		notifyObservers(mPhotoModel);
	}
	
	final void notifyUI(PhotoModel photoModel)
	{
		setChanged();
		notifyObservers(photoModel);
	}
	
	public abstract static class UIObserver implements Observer{

		@Override
		public final void update(Observable observable, Object data) {
			if(data instanceof PhotoModel)
			{
				PhotoModel model = (PhotoModel) data;
				update(model);
			}
			
		}
		
		public abstract void update(PhotoModel model);
	}
	
	/**
	 * After clearAllData the picture list is emptied but kept, so this stays true; it turns false
	 * only once both fields are null.
	 */
	public boolean checkModelEnable()
	{
		if(mPhotoModel.picture == null && mPhotoModel.gif == null)
			return false;
		else
			return true;
	}
	
	public void clearAllData()
	{
		if(mPhotoModel != null)
		{
			if(mPhotoModel.picture != null)
			mPhotoModel.picture.clear();
			
			if(mPhotoModel.selectedGif != null)
			mPhotoModel.selectedGif.clear();
			
			if(mPhotoModel.gif != null)
			{
				mPhotoModel.gif = null;
			}
		}
	}
	
	public int getLastPictureCount()
	{
		// 8 is returned before initModel has built a model.
		int result = 8;
		if(mPhotoModel != null)
		{
			result = mPhotoModel.getLastPictureCount();
		}
		return result;
	}
	
	public PhotoModel getPhotoModel()
	{
		return mPhotoModel;
	}
	
	public void initModel(Context context)
	{
		mPhotoModel = new PhotoModel();
		ArrayList<PictureInfo> picture = new ArrayList<PictureInfo>();
		PictureInfo gif = new PictureInfo();
		mPhotoModel.picture = picture;
		mPhotoModel.gif = gif;
		mPhotoModel.type = 0;
		mHandler = new Handler(context.getMainLooper());
	}
	
	public void setModelType(int type)
	{
		if(mPhotoModel != null)
			mPhotoModel.type = type;
	}
	
	public void startUpdate()
	{
		if(checkModelEnable() && mHandler != null)
		{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyUI();
				}
			});
		}
	}
	
	/**
	 * Readiness is checked on the held model, not on the one passed in.
	 */
	public void startUpdate(final PhotoModel model)
	{
		if(checkModelEnable() && mHandler != null)
		{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					notifyUI(model);
				}
			});
		}
	}
	
}
