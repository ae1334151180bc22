/*
 * Two string ids held as compile-time constants and inlined wherever used.
 */
package com.obnevel.comics.res;

/** String resource ids. */
public final class StringIds {
	public static final int actionba_left_title = 0x7f060006;
	public static final int app_name = 0x7f060005;
}
