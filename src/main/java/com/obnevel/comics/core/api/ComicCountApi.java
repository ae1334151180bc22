/*
 * Asks the server for a comic count and, when the parsed count is nonzero, announces it through a
 * local broadcast. The class is its own listener: requestComicCount registers this instance on the
 * request, and onResponse handles the reply. Nothing is returned to the caller of
 * requestComicCount.
 */
package com.obnevel.comics.core.api;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 动漫数量请求
 */
public class ComicCountApi implements OnRequestListener {

    /**
     * Only a MapComicCount response is acted on; any other object, including null, fails the
     * instanceof check and is ignored, as are the errors map and the other arguments.
     */
    @Override
    public void onResponse(String param, int id, Object response, int cmd, Request request, Map<String, String> errors) {
        if (response instanceof MapComicCount) {
            MapComicCount comicCount = (MapComicCount) response;
            // A count of 0 sends nothing, so a tip that is already shown is neither updated nor
            // cleared. A count of 12 broadcasts tipText "12".
            if (comicCount.data != 0) {
                Intent intent = new Intent();
                intent.setAction("ui.menu.tip.change");
                // The action string and moduleId 100 are fixed, so receivers registered for this
                // action get every nonzero count with the same module ID.
                intent.putExtra("moduleId", 100);
                intent.putExtra("tipText", String.valueOf(comicCount.data));
                LocalBroadcastManager.getInstance(ComicsApplication.getAppContext()).sendBroadcast(intent);
            }
        }
    }

    /**
     * 请求动漫数量
     */
    public void requestComicCount() {
        HashMap<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/getAllManhuas");
        // This instance is registered instead of an outside listener, so the reply arrives in
        // onResponse above.
        request.setOnRequestListener(this);
        request.setParser(new JsonParser(MapComicCount.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
