/*
 * Serializable download-state record for one chapter of a comic from a named source. It holds
 * state codes kept in public static fields numbered 0 to 5, selection flags and progress counters.
 * toString summarises the picture index, load state and chapter.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;

public class LoaderModel implements Serializable{

	private static final long serialVersionUID = 1L;

	public Chapter chapter;

	public String sourceName;

	public int comicId;

	public int origin;

	/**
	 * Defaults to 5, described below as Done pressed in edit mode; the constants are not final, so
	 * reassigning one changes the default for later instances.
	 */
	public int state = STATE_FINISH_CLICK;

	public boolean isSelect;
	
	public boolean isReader;
	
	public float srcChapterSize;
	
	public int srcChapterCount;

	public int loadePicIndex;

	public int loadeState;

	public int loadStartSize;

	public int loadEndSize;

	public int loadCompeleteSize;

	public static int STATE_LOADER_NONE = 0;

	public static int STATE_LOADER_START = 1;

	public static int STATE_LOADER_PAUSE = 2;

	public static int STATE_LOADER_COMPLETE = 3;
	/**
	 * 点击了下载
	 */
	public static int STATE_LOAD_CLICK = 4;

	/**
	 * 编辑状态下点击了完成
	 */
	public static int STATE_FINISH_CLICK = 5;
	
	@Override
	public String toString() {
		// A null chapter adds an empty suffix, so toString never dereferences it.
		String log2 = chapter == null ? "" : " chapter.name=" + chapter.name + " chapter.index=" + chapter.index;
		return "loadePicIndex=" + loadePicIndex + "  loadeState =" + loadeState + log2;
	}

}
