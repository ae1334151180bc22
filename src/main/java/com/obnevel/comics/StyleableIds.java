/*
 * Attribute id arrays, each paired with the index constants that share its name as a prefix and
 * give positions in it. In every group the indexes run from 0 to the array's length minus one, in
 * the order the ids appear. Inserting or removing an id therefore shifts every later position, and
 * the index constants after it must be renumbered. The indexes are compile-time constants, so they
 * are inlined into the classes that use them and those classes need rebuilding when a value
 * changes.
 */
package com.obnevel.comics;

/** Styleable resource ids and attribute indexes. */
public final class StyleableIds {
	
	/**
	 * Four ids; indexes 0 to 3 below pick them in order, so the index
	 * CircleImageView_circle_image_width selects the third element.
	 */
	public static final int[] CircleImageView = { 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051 };
	public static final int CircleImageView_circle_image_border_width = 0;
	public static final int CircleImageView_circle_image_border_color = 1;
	public static final int CircleImageView_circle_image_width = 2;
	public static final int CircleImageView_circle_image_height = 3;
	
	/**
	 * Four ids indexed 0 to 3; DotView_span, at 3, is the last valid position.
	 */
	public static final int[] DotView = { 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055 };
	public static final int DotView_select_color = 0;
	public static final int DotView_nomal_color = 1;
	public static final int DotView_dotsize = 2;
	public static final int DotView_span = 3;
	
	/**
	 * Four ids, listed in the same order as the index constants 0 to 3 below.
	 */
	public static final int[] MyViewGroup = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };
	public static final int MyViewGroup_image = 0;
	public static final int MyViewGroup_text = 1;
	public static final int MyViewGroup_textSize = 2;
	public static final int MyViewGroup_textColor = 3;
	
	/**
	 * Thirteen ids over three lines, matched by indexes 0 to 12; the first element is the one at
	 * PagerSlidingTabStrip_android_textColor, which is 0.
	 */
	public static final int[] PagerSlidingTabStrip = { 0x01010098, 0x7f010013, 0x7f010014, 0x7f010015,
		0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
		0x7f01001e };
	public static final int PagerSlidingTabStrip_android_textColor = 0;
	public static final int PagerSlidingTabStrip_pstsIndicatorColor = 1;
	public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
	public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
	public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
	public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
	public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
	public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
	public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
	public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
	public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
	public static final int PagerSlidingTabStrip_pstsMaxIndicatorTabWidthRate = 11;
	public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
	
	/**
	 * Four ids; PullToRefresh_pullToRefreshmode, at 3, is the last index.
	 */
	public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
	public static final int PullToRefresh_adapterViewBackground = 0;
	public static final int PullToRefresh_headerBackground = 1;
	public static final int PullToRefresh_headerTextColor = 2;
	public static final int PullToRefresh_pullToRefreshmode = 3;
	
	/**
	 * Thirteen ids for indexes 0 to 12; the comma after the last element is allowed in a Java
	 * array initializer and adds no element.
	 */
	public static final int[] SlideMenu = { 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
		0x7f010010, 0x7f010011, 0x7f010012, };
	public static final int SlideMenu_primaryShadowWidth = 0;
	public static final int SlideMenu_secondaryShadowWidth = 1;
	public static final int SlideMenu_primaryShadowDrawable = 2;
	public static final int SlideMenu_secondaryShadowDrawable = 3;
	public static final int SlideMenu_isCanScrollMenu = 4;
	public static final int SlideMenu_isShowShadow = 5;
	public static final int SlideMenu_primaryMenuMoveScale = 6;
	public static final int SlideMenu_edgeSlide = 7;
	public static final int SlideMenu_edgeSlideWidth = 8;
	public static final int SlideMenu_maxDuration = 9;
	public static final int SlideMenu_handleKeyback = 10;
	public static final int SlideMenu_slideDirection = 11;
	public static final int SlideMenu_interpolator = 12;
	
	/**
	 * A one-element array, so its only valid index is SlideMenu_Layout_layout_role, which is 0.
	 */
	public static final int[] SlideMenu_Layout = { 0x7f010005 };
	public static final int SlideMenu_Layout_layout_role = 0;
	
	/**
	 * Nine ids across two lines, indexed 0 to 8; downloadprogress_download_stroke, at 8, is the
	 * last.
	 */
	public static final int[] downloadprogress = { 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
		0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d };
	public static final int downloadprogress_diameter = 0;
	public static final int downloadprogress_circle_color = 1;
	public static final int downloadprogress_circle_stroke = 2;
	public static final int downloadprogress_out_color = 3;
	public static final int downloadprogress_out_stroke = 4;
	public static final int downloadprogress_pause_color = 5;
	public static final int downloadprogress_pause_stroke = 6;
	public static final int downloadprogress_download_color = 7;
	public static final int downloadprogress_download_stroke = 8;
	
}
