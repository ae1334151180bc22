package com.obnevel.comics.base.utils;

/**
 * The app's background threads: they run below the UI thread's priority.
 */
public class Thread extends java.lang.Thread {

    public Thread() {
        setPriority(java.lang.Thread.NORM_PRIORITY - 1);
    }
}
