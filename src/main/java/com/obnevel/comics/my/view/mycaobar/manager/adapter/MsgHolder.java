/*
 * Caches the child views of an application row so recycled rows skip findViewById.
 */
package com.obnevel.comics.my.view.mycaobar.manager.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MsgHolder {
	ImageView portrait;
	TextView name;
	TextView time;
	TextView content;
	Button agreeButton;
	Button refuseButton;
}
