/*
 * Counts finished upload tasks for one tucao. When the last one reports, it either marks the send
 * as failed or asks the server to publish the text and the collected URIs.
 */
package com.obnevel.comics.caobar.tucao.publish;

import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;

class PublishCounter implements SendCallback {
    final TucaoPublisher publisher;
    private final TucaoInfo tucaoInfo;
    private final TucaoSendInfo sendInfo;
    private final long startTime;
    private int pending;

    PublishCounter(TucaoPublisher publisher, TucaoInfo tucaoInfo, TucaoSendInfo sendInfo, long startTime) {
        this.publisher = publisher;
        this.tucaoInfo = tucaoInfo;
        this.sendInfo = sendInfo;
        this.startTime = startTime;
    }

    /**
     * Synchronized because upload tasks call onTaskDone from pool threads at once; an
     * unsynchronized decrement could lose a count.
     */
    private synchronized int decrement() {
        return --pending;
    }

    @Override
    public void onTaskDone() {
        // Only the call that brings the count to zero or below goes on, so the publish request is
        // made once per send.
        if (decrement() <= 0) {
            boolean suc = tucaoInfo.isSendSuc();
            if (!suc) {
                publisher.onSendFailure(sendInfo);
            } else {
                publisher.publishApi.requestPublishTucao(publisher.context, sendInfo.caobarId, tucaoInfo,
                        new SendResponseListener(this, startTime, sendInfo));
            }
        }
    }

    @Override
    public void setPending(int num) {
        pending = num;
    }

}
