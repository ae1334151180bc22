package com.obnevel.comics.activity.comicchapter.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of ChapterSectionAdapter: four section cells, each a layout with its text.
 */
class SectionViewHolder {
	TextView firstText, secondText, thirdText, forthText;
	LinearLayout firstLayout, secondLayout, thirdLayout, forthLayout;
}
