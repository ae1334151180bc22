/*
 * Bundles a View, its LoaderModel and the LoadExecutorTask.LoaderProgress for its callbacks, so
 * the three travel together; the constructor stores them without checks.
 */
package com.obnevel.comics.core.manage.loader;

import android.view.View;

import com.obnevel.comics.core.bean.LoaderModel;

/**
 * 需要添加下载监听等的界面辅助标记类
 */
public class LoaderHolder {
	public View view;
	public LoaderModel loaderModel;
	public LoadExecutorTask.LoaderProgress loaderProgress;

	public LoaderHolder(View view, LoaderModel loaderModel, LoadExecutorTask.LoaderProgress loaderProgress) {
		this.view = view;
		this.loaderModel = loaderModel;
		this.loaderProgress = loaderProgress;
	}
}
