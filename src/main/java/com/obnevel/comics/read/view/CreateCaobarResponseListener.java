/*
 * Handles the server reply to a create-caobar request. An ok CreateCaobarComicRes opens the detail
 * page for the returned caobar id and closes the screen. A not-ok result, or any other object,
 * sends code 1 to the activity's handler instead.
 */
package com.obnevel.comics.read.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.read.bean.CreateCaobarComicRes;

import java.util.Map;

class CreateCaobarResponseListener implements OnRequestListener {
    final CreateCaobarActivity activity;

    CreateCaobarResponseListener(CreateCaobarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int statCode, Object object,
                           int useCache, Request request, Map<String, String> headers) {
        if (object instanceof CreateCaobarComicRes) {
            CreateCaobarComicRes res = (CreateCaobarComicRes) object;
            if (res.ok) {
                activity.openCaobarDetail(res.data.caobarId);
                activity.finish();
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            activity.handler.sendEmptyMessage(1);
        }
        // Runs whatever the outcome, so loading is hidden after success and after any failure
        // message queued just above.
        activity.handler.post(new CreateCaobarPostRunnable(this));
    }
}
