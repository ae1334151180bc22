/*
 * Used for resends. It first flags the adapter item with the same createTime as sending and
 * redraws, then passes the send info to the fragment's TucaoPublisher.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

/**
 *  更新为发送中状态并重新发送
 */
class SendingStateTask  implements Runnable {
    final CaoBarDetailFragment fragment;
    private final TucaoSendInfo sendInfo;
    SendingStateTask(CaoBarDetailFragment fragment, TucaoSendInfo info) {
        this.fragment = fragment;
        sendInfo = info;
    }

    @Override
    public void run() {

        fragment.adapter.updateSendState(sendInfo.createTime, TucaoSendInfo.STATE_SENDING);
        fragment.adapter.notifyDataSetChanged();
        fragment.tucaoSender.send(sendInfo);
    }
}
