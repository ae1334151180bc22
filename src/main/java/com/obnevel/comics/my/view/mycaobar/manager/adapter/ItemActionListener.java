/*
 * Receives the tapped button, its row position and that row's message model.
 */
package com.obnevel.comics.my.view.mycaobar.manager.adapter;

import android.view.View;

import com.obnevel.comics.my.bean.caobarmsg.CaobarMsgModel;

public interface ItemActionListener {
    void onItemAction(View view, int position, CaobarMsgModel bean);
}
