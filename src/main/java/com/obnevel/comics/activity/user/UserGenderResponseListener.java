/*
 * Handles the gender update reply. An ok MapUserInfo commits the activity's pendingGender to
 * UserManager and posts GenderTextUpdater. A not-ok MapUserInfo posts GenderErrorToast along with
 * that reply.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;

import java.util.Map;

class UserGenderResponseListener implements OnRequestListener {

    final UserInfoActivity activity;

    UserGenderResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String url, final int id, final Object o,
            final int statusCode, final Request req,
            final Map<String, String> headers) {
        // A reply of any other type is dropped, so nothing is stored or shown.
        if (o instanceof MapUserInfo) {
            MapUserInfo mapUserInfo = (MapUserInfo) o;
            if (mapUserInfo != null && mapUserInfo.ok) {
                // pendingGender must be set on the activity before the request is sent, because
                // only that value is committed here.
                UserManager.instance().setGender(this.activity.pendingGender);
                this.activity.handler.post(new GenderTextUpdater(this));
            } else {
                this.activity.handler.post(new GenderErrorToast(this, mapUserInfo));
            }
        }
    }
}
