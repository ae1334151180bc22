/*
 * Integer layout ids held as compile-time constants; the values rise down the name-sorted list and
 * none repeat. Code reading them holds inlined copies, so changing a value means recompiling that
 * code.
 */
package com.obnevel.comics.res;

/** Layout resource ids. */
public final class LayoutIds {
	public static final int actionbar = 0x7f030004;
	public static final int base_page_fragment = 0x7f030007;
	public static final int base_tab_fragment = 0x7f030008;
	public static final int frame_default_loading_fragment = 0x7f03005d;
	public static final int frame_main_fragment = 0x7f03005e;
	public static final int frame_main_menu_layout = 0x7f03005f;
	public static final int frame_main_page_layout = 0x7f030060;
	public static final int frame_page_fragment_layout = 0x7f030061;
	public static final int pulllistview_footer = 0x7f03009c;
	public static final int pulllistview_header = 0x7f03009d;
}
