/*
 * Repeats four attribute groups from StyleableIds (SlideMenu, MyViewGroup, SlideMenu_Layout and
 * PagerSlidingTabStrip) with the same array contents and index values, but each group's index
 * constants come before its array. The arrays here are separate objects from those in
 * StyleableIds, so editing one file leaves the other unchanged. Inserting an id in the middle of
 * an array shifts the positions after it, and those index constants then need renumbering.
 */
package com.obnevel.comics.res;

/**
 * Contains some static final variables for Styleable id name.
 */
public final class StyleableSubset {
	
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
	 * Thirteen ids for indexes 0 to 12; the trailing comma adds no element.
	 */
	public static final int[] SlideMenu = { 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
		0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
		0x7f010010, 0x7f010011, 0x7f010012, };
	
	public static final int MyViewGroup_image = 0;
	public static final int MyViewGroup_text = 1;
	public static final int MyViewGroup_textSize = 2;
	public static final int MyViewGroup_textColor = 3;
	/**
	 * Four ids, matching the indexes 0 to 3 above.
	 */
	public static final int[] MyViewGroup = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };
	
	public static final int SlideMenu_Layout_layout_role = 0;
	/**
	 * One id, so 0 is the only valid index.
	 */
	public static final int[] SlideMenu_Layout = { 0x7f010005 };
	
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
	 * Thirteen ids over three lines, for indexes 0 to 12.
	 */
	public static final int[] PagerSlidingTabStrip = { 0x01010098, 0x7f010013, 0x7f010014, 0x7f010015,
		0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
		0x7f01001e };
	
}
