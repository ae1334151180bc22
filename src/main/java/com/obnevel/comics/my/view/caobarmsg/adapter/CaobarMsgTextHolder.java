/*
 * Holds the single text view of apply and prompt rows so the row can be reused.
 */
package com.obnevel.comics.my.view.caobarmsg.adapter;

import android.widget.TextView;

class CaobarMsgTextHolder {
	TextView textView;
}
