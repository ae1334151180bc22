/*
 * Receives the result of a follow or unfollow request and never changes UI directly; it posts the
 * work through adapter.handler. A successful MapFollowResult posts a FollowToggleTask. Other
 * outcomes first store a message in adapter.pendingText and then post a ShowToastTask, which reads
 * that field when it runs.
 */
package com.obnevel.comics.activity.caobardetail.adapter;

import android.text.TextUtils;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapFollowResult;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

class FollowRequestListener implements OnRequestListener {

    public void onResponse(String url, int what, Object obj, int requestId, 
            Request request, Map<String, String> headers) {
        //关注成功的返回数据
        if (obj instanceof MapFollowResult) {
            MapFollowResult result = (MapFollowResult)obj;
            if (result.ok) {
                //修改当前状态
                adapter.handler.post(new FollowToggleTask(this, result));
                return;
            }
            //关注失败的返回数据
            adapter.pendingText = ((MapBase)obj).reason;//错误原因
            if (TextUtils.isEmpty(adapter.pendingText))
                //如果错误原因为空就显示"无网络链接"
                adapter.pendingText = CaoBarUtils.getStringById(R.string.no_network);
        }
        // A String response replaces the text outright. Any other object, including null, leaves
        // pendingText unchanged, so the toast repeats the previous message.
        if (obj instanceof String) {
            adapter.pendingText = obj.toString();
        }
        adapter.handler.post(new ShowToastTask(this));
    }

    FollowRequestListener(CaoBarDetailAdapter adapter) {
        this.adapter = adapter;
    }

    final CaoBarDetailAdapter adapter;
}
