/*
 * Integer view ids, one public constant per view name, with no two constants sharing a value.
 * Because each is a compile-time constant, any of them can serve as a case label in one switch
 * without a duplicate-label error. Their values are copied into the classes that use them, so
 * those classes must be rebuilt when a value here changes.
 */
package com.obnevel.comics.res;

/** View resource ids. */
public final class ViewIds {
	/**
	 * Listed by name rather than by value, so the values do not rise down the list.
	 */
	public static final int actionbar_center = 0x7f050085;
	public static final int actionbar_center_edit = 0x7f050086;
	public static final int actionbar_left = 0x7f050084;
	public static final int actionbar_left_layout = 0x7f050083;
	public static final int actionbar_main = 0x7f050082;
	public static final int actionbar_right = 0x7f050089;
	public static final int actionbar_right00 = 0x7f050088;
	public static final int actionbar_right_layout = 0x7f050087;
	public static final int content = 0x7f050006;
	public static final int header_arrow = 0x7f05024c;
	public static final int header_progressBar = 0x7f05024d;
	public static final int header_tips = 0x7f05024e;
	public static final int left = 0x7f05000a;
	public static final int main_action_bar = 0x7f050190;
	public static final int main_body = 0x7f050192;
	public static final int main_toolbar = 0x7f050191;
	public static final int menu_linear_list = 0x7f050122;
	public static final int page_container = 0x7f05018e;
	public static final int page_container_layout = 0x7f050193;
	public static final int page_container_scrollLayout = 0x7f05008c;
	public static final int page_tabs = 0x7f05008d;
	public static final int pageCurtain = 0x7f050009;
	public static final int pager = 0x7f05008e;
	public static final int primaryMenu = 0x7f050007;
	public static final int progressbar = 0x7f05018f;
	public static final int relative_footer = 0x7f05024a;
	public static final int right = 0x7f05000b;
	public static final int secondaryMenu = 0x7f050008;
	public static final int tv_footer_tips = 0x7f05024b;
}
