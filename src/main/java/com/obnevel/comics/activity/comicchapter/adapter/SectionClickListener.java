/*
 * Reports a tapped grid slot's view and its chapter.
 */
package com.obnevel.comics.activity.comicchapter.adapter;

import android.view.View;

import com.obnevel.comics.core.bean.Chapter;

public interface SectionClickListener {

	public void onSectionClick(View v, Chapter chapter);
}
