/*
 * Integer ids for drawables, one public static final constant per name, listed in name order, with
 * values that also rise down the list. As compile-time constants they are inlined into the classes
 * that read them, so a changed value takes effect only after those classes are recompiled.
 */
package com.obnevel.comics.res;

/** Drawable resource ids. */
public final class DrawableIds {
	public static final int arrow = 0x7f020006;
	public static final int background_tab = 0x7f020008;
	public static final int background_tabs = 0x7f020009;
	public static final int bg_title = 0x7f02000d;
	public static final int btn_menu_selector = 0x7f020056;
	public static final int btn_navi_menu_off = 0x7f020057;
	public static final int btn_navi_menu_on = 0x7f020058;
	public static final int btn_show_menu_selector = 0x7f02006f;
	public static final int ic_progress_default = 0x7f0200fe;
	public static final int icon_menu = 0x7f020101;
	public static final int icon_menu_down = 0x7f020102;
	public static final int icon_menu_normal = 0x7f020103;
	public static final int img_topbar = 0x7f02012a;
	public static final int progress_cycle = 0x7f020169;
	public static final int progress_default = 0x7f02016a;
	public static final int tabs_pattern = 0x7f020205;
}
