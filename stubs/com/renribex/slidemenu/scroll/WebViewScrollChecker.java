package com.renribex.slidemenu.scroll;

/**
 * Stand-in for the SlideMenu library (not served by any registry): a WebView can scroll while its
 * page is not yet at the edge the drag moves towards, as a HorizontalScrollView.
 */
class WebViewScrollChecker extends HorizontalScrollChecker {
}
