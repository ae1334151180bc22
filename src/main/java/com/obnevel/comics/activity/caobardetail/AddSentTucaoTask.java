/*
 * Runs on the fragment's handler when a send reports the sending state. It builds a local tucao
 * from the send info, appends it to the adapter and redraws, so the new post shows while it is
 * still going out.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

class AddSentTucaoTask implements Runnable {
    final CaoBarDetailFragment fragment;
    private final TucaoSendInfo sendInfo;

    AddSentTucaoTask(CaoBarDetailFragment fragment, TucaoSendInfo info) {
        this.fragment = fragment;
        sendInfo = info;
    }

    @Override
    public void run() {
        fragment.adapter.addTucao(fragment.buildTucaoModel(sendInfo));
        fragment.adapter.notifyDataSetChanged();
    }
}
