/*
 * Broadcasts one shared update record to observers on the main thread. initModel must run before
 * startUpdate, which posts through the Handler it creates. Callers fill the record from
 * getUpdateModel and then call startUpdate.
 */
package com.obnevel.comics.core.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

public class TucaoUpdateController extends Observable{
	
	/**
	 * Values for UpdateModel.isUpdate; initModel starts it at NOUPDATE.
	 */
	public static final int UPDATE = 0;
	
	public static final int NOUPDATE = 1;
	
	public static final int SIMPLEUPDATE = 2;
	
	public static final int DELETETUCAO = 3;
	
	public static final int DELETECOMMENT = 4;
	
	private UpdateModel mUpdateModel;
	private Handler mHandler;
	
	public static TucaoUpdateController INSTANCE;
	
	public static TucaoUpdateController getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new TucaoUpdateController();
		}
		return INSTANCE;
	}
	
	final void notifyUI()
	{
		Log.d("TucaoUpdateController", "isUpdate = "+mUpdateModel.isUpdate);
		setChanged();
		notifyObservers(mUpdateModel);
	}
	
	public abstract static class UIObserver implements Observer{

		/**
		 * Data other than an UpdateModel is ignored.
		 */
		@Override
		public final void update(Observable observable, Object data) {
			if(data instanceof UpdateModel)
			{
				UpdateModel model = (UpdateModel) data;
				update(model);
			}
			
		}
		
		public abstract void update(UpdateModel model);
	}
	
	public class UpdateModel{
		public int isUpdate;
		public int pos;
		public int commentId;
		public int tucaoId;
	}
	
	public UpdateModel getUpdateModel()
	{
		return mUpdateModel;
	}
	
	
	
	public void initModel(Context context)
	{
		mUpdateModel = new UpdateModel();
		mUpdateModel.isUpdate = NOUPDATE;
		mHandler = new Handler(context.getMainLooper());
	}
	
	
	
	public void startUpdate()
	{
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The same record goes out each time, holding whatever its fields are when this
				// runs.
				notifyUI();
			}
		});
	}
}
