/*
 * Runs on the fragment's handler when a send fails. It marks the adapter item with the same
 * createTime as failed and redraws the list.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

class SendFailStateTask implements Runnable {
    final CaoBarDetailFragment fragment;
    private final TucaoSendInfo sendInfo;
    SendFailStateTask(CaoBarDetailFragment fragment, TucaoSendInfo info) {
        this.fragment = fragment;
         sendInfo = info;
    }

    @Override
    public void run() {
        fragment.adapter.updateSendState(sendInfo.createTime, TucaoSendInfo.STATE_SEND_FAIL);
        fragment.adapter.notifyDataSetChanged();
    }
}
