package com.obnevel.comics.base;

import android.view.View;

/**
 * View ids made at run time (page containers, ViewPagers). They stay below the 0x7f.. range of R.
 */
public class IdGenerator {

    public static int generateId() {
        return View.generateViewId();
    }
}
