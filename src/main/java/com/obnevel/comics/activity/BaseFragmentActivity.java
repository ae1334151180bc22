package com.obnevel.comics.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the main frame's activity, which hosts the frame's fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
