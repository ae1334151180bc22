/*
 * Turns the server's reply to the final publish request into the tucao's end state. A MapBase
 * reply with ok set marks success and logs the elapsed time. Any other reply, including a
 * non-MapBase object or a null object, marks failure.
 */
package com.obnevel.comics.caobar.tucao.publish;

import android.util.Log;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.core.mapping.MapBase;

import java.util.Map;

class SendResponseListener implements OnRequestListener {
    final PublishCounter counter;
    private final long startTime;
    private final TucaoSendInfo sendInfo;

    SendResponseListener(PublishCounter counter, long startTime, TucaoSendInfo sendInfo) {
        this.counter = counter;
        this.startTime = startTime;
        this.sendInfo = sendInfo;
    }

    @Override
    public void onResponse(String tag, int requestCode, Object object, int status, Request request, Map<String, String> params) {
        if (object instanceof MapBase) {
            MapBase mapBase = (MapBase)object;
            Log.i("SendTucaoController", "send tucao response:" + mapBase.toString());
            if (mapBase.ok) {
                long end = System.currentTimeMillis();
                Log.i("SendTucaoController", "end time:" + end);
                // The span is in whole seconds by integer division: 2500 ms logs as "2 s".
                Log.i("SendTucaoController", "span:" + (end - startTime) / 1000 + " s");
                counter.publisher.onSendSuccess(sendInfo);
            } else {
                counter.publisher.onSendFailure(sendInfo);
            }
        } else {
            counter.publisher.onSendFailure(sendInfo);
        }
    }
}
