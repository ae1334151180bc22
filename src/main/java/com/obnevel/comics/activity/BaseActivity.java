package com.obnevel.comics.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens that set their own whole layout (detail screens, the reader).
 */
public class BaseActivity extends FragmentActivity {
}
