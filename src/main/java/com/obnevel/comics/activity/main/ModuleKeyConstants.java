/*
 * Module id constants and a table from a module id to the fully qualified class name of the page
 * fragment that shows it. The toolbar reads the table through getPageFragmentName and instantiates
 * page fragments reflectively. The names come from class literals, so renaming or moving a
 * fragment class updates the table with it.
 */
package com.obnevel.comics.activity.main;

import com.obnevel.comics.activity.about.AbountPageFragment;
import com.obnevel.comics.activity.caobar.CaoBarPageFragment;
import com.obnevel.comics.activity.caobar.CaoBarTabPageFragment;
import com.obnevel.comics.activity.caobar.FollowPageFragment;
import com.obnevel.comics.activity.comicbook.ComicCNComicsPageFragment;
import com.obnevel.comics.activity.comicbook.ComicClassifyFragment;
import com.obnevel.comics.activity.comicbook.ComicStudioPageFragment;
import com.obnevel.comics.activity.comicbook.ComicTabPageFragment;
import com.obnevel.comics.activity.comicbook.ComicTopicPageFragment;
import com.obnevel.comics.activity.comicbook.ComicUpdatePageFragment;
import com.obnevel.comics.activity.feedback.FeedBackPageFragment;
import com.obnevel.comics.my.view.MyShelfFragment;
import com.obnevel.comics.read.view.SearchFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块常量
 * 
 */
public class ModuleKeyConstants {

	/** 漫画资源 */
	public static final int MODULE_ITEM_ID_COMICS_RES = 100;

	/** 我的书架 */
	public static final int MODULE_ITEM_ID_COMICS_SHELF = 200;

	/** 意见反馈 */
	public static final int MODULE_ITEM_ID_FEEDBACK = 300;

	/** 关于 */
	public static final int MODULE_ITEM_ID_ABOUT = 400;

	/** 漫画 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_UPDATE = 1000;

	/** 漫画 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_CNCOMICS = 1001;

	/** 出版社 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_STUDIO = 1002;

	/** 专题 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_TOPIC = 1003;

	/** 分类 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_CLASSIFY = 1004;

	/** 搜索 */
	public static final int MODULE_SUB_ITEM_ID_COMICS_TAOMANHUA = 1005;

	/** 历史 */
	public static final int MODULE_SUB_ITEM_ID_READ_HISTORY = 2000;

	/** 收藏 */
	public static final int MODULE_SUB_ITEM_ID_FAVORITES = 20001;

	/** 下载 */
	public static final int MODULE_SUB_ITEM_ID_DOWNLOAD = 20002;

	/** 草吧 */
	public static final int MODULE_ITEM_ID_CAOBAR = 500;

	/** 我的关注 */
	public static final int MODULE_SUB_ITEM_ID_FOLLOW = 5001;

	/** 草吧首页 */
	public static final int MODULE_SUB_ITEM_ID_CAOBAR = 5002;

	/**
	 * Mutable static HashMap filled once in the static initializer below. It maps 13 of the 16
	 * ids; 2000, 20001 and 20002 have no entry.
	 */
	public final static Map<Integer, String> FRAGMENT_NAME_MAP = new HashMap<Integer, String>();
	static {
		// 漫画资源
		FRAGMENT_NAME_MAP.put(MODULE_ITEM_ID_COMICS_RES,
				ComicTabPageFragment.class.getName());
		// 专题界面
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_TOPIC,
				ComicTopicPageFragment.class.getName());
		// 出版社界面
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_STUDIO,
				ComicStudioPageFragment.class.getName());
		// 漫画界面
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_UPDATE,
				ComicUpdatePageFragment.class.getName());

		// 分类界面
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_CLASSIFY,
				ComicClassifyFragment.class.getName());
		// 漫画界面
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_CNCOMICS,
				ComicCNComicsPageFragment.class.getName());
		// 我的书架
		FRAGMENT_NAME_MAP.put(MODULE_ITEM_ID_COMICS_SHELF,
				MyShelfFragment.class.getName());
		// 意见反馈
		FRAGMENT_NAME_MAP.put(MODULE_ITEM_ID_FEEDBACK,
				FeedBackPageFragment.class.getName());
		// 关于
		FRAGMENT_NAME_MAP.put(MODULE_ITEM_ID_ABOUT,
				AbountPageFragment.class.getName());
		// 草吧
		FRAGMENT_NAME_MAP.put(MODULE_ITEM_ID_CAOBAR,
				CaoBarTabPageFragment.class.getName());
		// 我的关注
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_FOLLOW,
				FollowPageFragment.class.getName());
		// 草吧首页
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_CAOBAR,
				CaoBarPageFragment.class.getName());
		// 搜索
		FRAGMENT_NAME_MAP.put(MODULE_SUB_ITEM_ID_COMICS_TAOMANHUA,
				SearchFragment.class.getName());
	}

	/**
	 * Returns the mapped class name, or null for an unmapped id: 1005 gives the search fragment's
	 * class name and 2000 gives null. The int constants autobox to the Integer keys, so lookups by
	 * constant match.
	 */
	public static final String getPageFragmentName(Integer pafeId) {
		return FRAGMENT_NAME_MAP.get(pafeId);

	}
}
