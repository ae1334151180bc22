/*
 * Requests one page of studio comics for one origin and has the reply parsed into MapComicStudio
 * for the constructor's listener. STUDIO and CNCOMICS hold the two origin values named in the
 * method's documentation. Because they are not static, they can only be read through an instance.
 */
package com.obnevel.comics.core.api;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicStudio;

import java.util.HashMap;
import java.util.Map;

/**
 * 动漫（漫画）工作室列表
 */
public class ComicStudioApi {

    /**
     * Receives every reply to requestStudioData.
     */
    private OnRequestListener mOnRequestListener;

    public ComicStudioApi(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     * 请求工作室
     *
     * @param pageIndex 页码
     * @param pageSize  每页条目数
     * @param origin    划分：STUDIO-2，CNCOMICS-4
     */
    public void requestStudioData(int pageIndex, int pageSize, int origin) {
        Map<String, String> params = new HashMap<String, String>();
        CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
        // 请求页码
        params.put("pageIndex", String.valueOf(pageIndex));
        // 请求个数
        params.put("pageSize", String.valueOf(pageSize));
        // 划分：STUDIO-2，CNCOMICS-4
        params.put("origin", String.valueOf(origin));
        // origin is sent as it is and is never compared with STUDIO or CNCOMICS, so any int
        // reaches the request; for example, 4 goes out as origin="4".
        final Request request = new Request("http://api.app.example/manhuaserver/app/temp/getAllStudioManhuas");
        request.setOnRequestListener(mOnRequestListener);
        // ComicStudioDetailApi uses the same MapComicStudio type, so a listener shared by both
        // classes receives one response type.
        request.setParser(new JsonParser(MapComicStudio.class, false));
        HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, params);
    }

    /**
     * 分类--->工作室列表
     */
    public final int STUDIO = 2;

    /**
     * 分类--->漫画工作室列表
     */
    public final int CNCOMICS = 4;
}
