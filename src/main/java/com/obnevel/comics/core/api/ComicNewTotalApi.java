/*
 * Asks for counts of new items since a given time, either for the follow module or for the comic
 * list, with the listener passed on each call rather than stored. Both methods treat an updateTime
 * of 0 as absent and then omit lastTime. requestManhuaTotal also sends origin as type, but only
 * for the values 2 and 4. Replies to both calls are parsed into MapTotal.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapTotal;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注模块有新更新请求数量请求
 */
public class ComicNewTotalApi {

    /**
     * 关注：请求指定时间动漫的更新数量
     *
     * @param updateTime 上次动漫更新时间
     * @param uid        用户ID
     * @param listener   回调
     */
    public void requestFollowTotal(long updateTime, long uid, OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // With updateTime 0 and uid 7, only the base values and id="7" are sent; a nonzero time
        // such as 1500 adds lastTime="1500".
        if (updateTime != 0) {
            params.put("lastTime", String.valueOf(updateTime));
        }
        // uid is always sent under the key id, whatever its value, including 0.
        params.put("id", String.valueOf(uid));
        Request request = new Request("http://api.app.example/manhuaserver/app/caobar/countNewFollow");
        request.setOnRequestListener(listener);
        request.setParser(new JsonParser(MapTotal.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    /**
     * 请求指定时间动漫的更新总数
     *
     * @param updateTime 上次更新时间
     * @param origin     动漫分类 4:CNCOMICS 2:STUDIO 只有CNCOMICS和STUDIO类型的需要传该变量
     * @param listener   回调
     */
    public void requestManhuaTotal(long updateTime, int origin, OnRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        if (updateTime != 0) {
            params.put("lastTime", String.valueOf(updateTime));
        }
        // Any other origin, such as 1 or 3, sends no type at all; origin 2 sends type="2".
        if (origin == 2 || origin == 4) {
            params.put("type", String.valueOf(origin));
        }
        Request request = new Request("http://api.app.example/manhuaserver/app/temp/totalNewManhuas");
        request.setOnRequestListener(listener);
        // Both methods use the MapTotal parser type, so a listener shared by the two calls
        // receives the same response type from each.
        request.setParser(new JsonParser(MapTotal.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }
}
