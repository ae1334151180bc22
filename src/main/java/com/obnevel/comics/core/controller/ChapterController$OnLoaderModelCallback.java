package com.obnevel.comics.core.controller;

import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;

import java.util.List;

/**
 * Gets the chapters with their matching download records for one comic source.
 */
public interface ChapterController$OnLoaderModelCallback {
	public void onLoaderModelCallback(List<Chapter> chapters, List<LoaderModel> loaderModels);
}
