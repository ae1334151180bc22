/*
 * Receives send-state events from SendObservable and forwards non-null ones to dispatchSendState;
 * null events are dropped.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.caobar.tucao.util.SendInfoObserver;

class SendInfoListener extends SendInfoObserver {
    final CaoBarDetailFragment fragment;
    SendInfoListener(CaoBarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendInfo(TucaoSendInfo info) {
        if (info == null) {
            return;
        }
        fragment.dispatchSendState(info);
    }
}
