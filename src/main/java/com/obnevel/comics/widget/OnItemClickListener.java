package com.obnevel.comics.widget;

/** A pick in one of the app's dialogs: a code, a label or a date text, as the dialog gives it. */
public interface OnItemClickListener {

    void onItemClick(Object item);
}
