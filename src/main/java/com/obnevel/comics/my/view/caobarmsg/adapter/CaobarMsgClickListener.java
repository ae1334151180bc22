/*
 * Callback that receives each view clicked in a CaobarMsgAdapter row.
 */
package com.obnevel.comics.my.view.caobarmsg.adapter;

import android.view.View;

public interface CaobarMsgClickListener {
	
	void onViewClicked(View view);
}
