package com.obnevel.comics.core.api;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.tucao.bean.PictureResponse;
import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 发表吐槽：先逐个上传图片/表情 (file/fileUpLoad)，再提交吐槽 (caobar/publishTucao)。
 */
public class TucaoPublishApi {

	private static final String TAG = TucaoPublishApi.class.getSimpleName();
	private OnRequestListener mOnRequestListener;

	public TucaoPublishApi(OnRequestListener listener) {
		mOnRequestListener = listener;
	}

	/**
	 * 上传一张图片，同步返回（在线程池中调用）
	 */
	public PictureResponse sendPicture(Context con, File sourceFile, Point showPoint, byte[] original,
			String type, String resize, String sizeFlag, String zoomFlag) {
		Map<String, String> param = new HashMap<String, String>();
		CommonUtils.addBaseParam(con, param);
		StringBuilder params = new StringBuilder("http://server.manhua.example/manhuaserver/app/file/fileUpLoad");
		params.append("?version=" + param.get("version"));
		params.append("&system=" + param.get("system"));
		params.append("&id=" + PreferenceManager.getUserID());
		params.append("&type=" + type);
		params.append("&isZoom=" + resize);
		params.append("&height=" + showPoint.y);
		params.append("&width=" + showPoint.x);
		if (sizeFlag != null) {
			params.append("&sizeFlag=" + sizeFlag);
		}
		if (zoomFlag != null) {
			params.append("&zoomFlag=" + zoomFlag);
		}
		Log.i(TAG, "uri:" + params);
		HttpPost post = new HttpPost(params.toString());
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.addPart("text", new FileBody(sourceFile));
		post.setEntity(builder.build());
		DefaultHttpClient client = new DefaultHttpClient();
		if (System.getProperty("http.proxyHost") != null) {
			ConnRouteParams.setDefaultProxy(client.getParams(), new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
		}
		try {
			HttpResponse result = client.execute(post);
			if (result.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils.toString(result.getEntity());
				return (PictureResponse) new JsonParser(PictureResponse.class, false).parseData(response);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * 提交吐槽
	 */
	public void requestPublishTucao(Context con, int caobarId, TucaoInfo info, OnRequestListener listener) {
		Map<String, String> param = new HashMap<String, String>();
		CommonUtils.addBaseParam(con, param);
		param.put("time", String.valueOf(System.currentTimeMillis()));
		param.put("caobarId", String.valueOf(caobarId));
		param.put("accountId", String.valueOf(PreferenceManager.getUserID()));
		if (!TextUtils.isEmpty(info.getContent())) {
			param.put("content", info.getContent());
		}
		if (info.getPictureUrlToJSON() != null) {
			param.put("picturesPath", info.getPictureUrlToJSON());
			param.put("mapPicturesPath", info.getPictureThumbUrlsToJSON());
		}
		if (info.getChartletsToJSON() != null) {
			param.put("chartletsPath", info.getChartletsToJSON());
			param.put("mapchartletsPath", info.getMapChartletsToJSON());
		}
		Request request = new Request("http://server.manhua.example/manhuaserver/app/caobar/publishTucao");
		request.setOnRequestListener(listener != null ? listener : mOnRequestListener);
		request.setParser(new JsonParser(MapBase.class, false));
		HttpConnectManager.getInstance(con).doPost(request, param);
	}
}
