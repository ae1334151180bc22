/*
 * Handles the reply to the single-tucao request from fetchTucaoInfo. Only a MapTucaoDetail with
 * data and at least one comment posts TucaoDetailUpdater on the fragment's handler, with the
 * listed model and the fresh reply. Every other reply, including an error, changes nothing.
 */
package com.obnevel.comics.activity.caobardetail;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.mapping.MapTucaoDetail;

import java.util.Map;

class TucaoDetailResponseListener implements OnRequestListener {

    final CaoBarDetailFragment fragment;
    private final TucaoModel model;

    TucaoDetailResponseListener(CaoBarDetailFragment fragment, TucaoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onResponse(String url, int arg1, Object object, int arg2, Request arg3, Map<String, String> errors) {
        if (object instanceof MapTucaoDetail) {
            MapTucaoDetail tucaoModel = (MapTucaoDetail) object;
            if (tucaoModel.data != null) {// 单条吐槽提交有一个回复
                if (tucaoModel.data.comments != null && tucaoModel.data.comments.size() > 0) {
                    fragment.handler.post(new TucaoDetailUpdater(this, model, tucaoModel));
                }
            }
        }
    }
}
