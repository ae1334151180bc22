/*
 * Client for comment actions on tucao posts, plus a file upload. Deleting a comment, deleting a
 * tucao and posting a comment each build a form with the base parameters and the account id from
 * PreferenceManager, then post it asynchronously through HttpConnectManager and report to the
 * listener given at construction. sendGifPicture instead blocks the calling thread: it runs its
 * own Apache HttpClient multipart POST, parses the reply with a JsonParser and returns the
 * PictureResponse, or null on failure, so it must be called off the UI thread.
 */
package com.obnevel.comics.core.api;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.tucao.bean.PictureResponse;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapTucaoComment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

 public class TucaoCommentApi {

	private static final String TAG = TucaoCommentApi.class.getSimpleName();
	private OnRequestListener mOnRequestListener;

	public TucaoCommentApi(OnRequestListener listener) {
		mOnRequestListener = listener;
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 */
	public void deleteComment(int commentId) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		params.put("accountId",
				String.valueOf(PreferenceManager.getUserID()));
		params.put("commentId", String.valueOf(commentId));
		Request request = new Request("http://server.manhua.example/manhuaserver/app/caobar/deleteComment");
		request.setOnRequestListener(mOnRequestListener);
		request.setParser(new JsonParser(MapBase.class, false));
		HttpConnectManager.getInstance(ComicsApplication.getAppContext())
				.doPost(request, params);
	}

	/**
	 * 删除吐槽
	 * 
	 * @param tucaoId
	 */
	public void deleteTucao(int tucaoId) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		params.put("accountId",
				String.valueOf(PreferenceManager.getUserID()));
		params.put("tucaoId", String.valueOf(tucaoId));
		Request request = new Request("http://server.manhua.example/manhuaserver/app/caobar/deleteTucao");
		request.setOnRequestListener(mOnRequestListener);
		request.setParser(new JsonParser(MapBase.class, false));
		HttpConnectManager.getInstance(ComicsApplication.getAppContext())
				.doPost(request, params);
	}

	/**
	 * 提交评论
	 * 
	 * @param tuCaoId
	 * @param tuCaobarId
	 * @param commetId
	 * @param toId
	 * @param content
	 * @param comment
	 * @param emoji
	 */
	public void requestUploadComment(int tuCaoId, int tuCaobarId, int commetId,
			long toId, String content, String comment,
			String emoji) {
		Map<String, String> param = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), param);
		// The send time is taken when the method is called, in milliseconds since the epoch, and
		// is sent with the comment.
		long time = System.currentTimeMillis();
		long userId = PreferenceManager.getUserID();
		param.put("time", String.valueOf(time));
		param.put("tucaoId", String.valueOf(tuCaoId));
		param.put("caobarId", String.valueOf(tuCaobarId));
		param.put("accountId", String.valueOf(userId));
		// Zero means "none" for both ids: a commetId of 0 sends no parentId, and a toId of 0
		// leaves out toaccountId; any non-zero value is sent as given.
		if (commetId != 0) {
			param.put("parentId", String.valueOf(commetId));
		}
		if (toId != 0) {
			param.put("toaccountId", String.valueOf(toId));
		}
		// The text and the two attachment paths are optional, and each empty or null one is left
		// out. Note that the argument comment is sent as chartletsPath and emoji as
		// mapchartletsPath.
		if (!TextUtils.isEmpty(content)) {
			param.put("content", content);
		}
		if (!TextUtils.isEmpty(comment)) {
			param.put("chartletsPath", comment);
		}
		if (!TextUtils.isEmpty(emoji)) {
			param.put("mapchartletsPath", emoji);
		}
		Request request = new Request("http://server.manhua.example/manhuaserver/app/caobar/comment");
		request.setOnRequestListener(mOnRequestListener);
		request.setParser(new JsonParser(
				MapTucaoComment.class, false));
		HttpConnectManager.getInstance(ComicsApplication.getAppContext())
				.doPost(request, param);
	}
	/**
	 * Uploads sourceFile as a multipart part named "text" and returns the parsed reply. The
	 * metadata travels in the query string rather than the body: version, system and id from the
	 * base parameters, plus type, isZoom and the showPoint size; for example, a point of (320,
	 * 240) adds height=240&width=320.
	 */
	public PictureResponse sendGifPicture(Context con,File sourceFile,Point showPoint,byte[] original,String type,String resize){
		Map<String, String> param = new HashMap<String, String>();
		CommonUtils.addBaseParam(con, param);
		long userId = PreferenceManager.getUserID();
		param.put("type",type);
		param.put("isZoom",resize);
		param.put("id", "" + userId);
		Request request = new Request("http://server.manhua.example/manhuaserver/app/file/fileUpLoad");
		// This Request is never posted through HttpConnectManager; here it only carries the
		// JsonParser that later decodes the reply.
		request.setPostData(param);
		request.setParser(new JsonParser(PictureResponse.class,false));
		HttpClient httpclient = new DefaultHttpClient();
		// Routes the request through the JVM-wide proxy when the http.proxyHost system property is
		// set, using http.proxyPort, or 80 if that is unset.
		if (System.getProperty("http.proxyHost") != null) {
			ConnRouteParams.setDefaultProxy(httpclient.getParams(), new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
		}
		String url = "http://server.manhua.example/manhuaserver/app/file/fileUpLoad";
		StringBuilder params = new StringBuilder();
		// Only these keys of param are copied into the URL; anything else addBaseParam added is
		// not sent.
		params.append("version=" + param.get("version"));
		params.append("&system=" + param.get("system"));
		params.append("&id=" + param.get("id"));
		params.append("&type=" + type);
		params.append("&isZoom=" + resize);
		params.append("&height="+showPoint.y);
		params.append("&width=" + showPoint.x);
		String uri = url+"?"+params.toString();
		Log.i(TAG,"uri:"+uri);
		
		HttpPost post = new HttpPost(uri);
		
		FileBody binBody = new FileBody(sourceFile);
		
		MultipartEntityBuilder ebuilder = MultipartEntityBuilder.create();
		// Browser-compatible mode writes only the Content-Disposition part header with the file
		// name, the way web forms send uploads.
		ebuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		ebuilder.addPart("text", binBody);
		post.setEntity(ebuilder.build());
		HttpEntity resEntity;
		try {
			HttpResponse result = httpclient.execute(post);
			resEntity = result.getEntity();
			Log.i(TAG,"status:"+result.getStatusLine());
			// Only a 200 status is parsed; any other status returns null without reading the body.
			if (result.getStatusLine().getStatusCode() == 200) {
				String respones = EntityUtils.toString(resEntity);
				PictureResponse r = (PictureResponse)request.getParser().parseData(respones);
				Log.i(TAG,"result:"+r + ", respones:"+respones);
				return r;
			}else{
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases this one-off client's connections on
			// every path, including the early returns above.
			httpclient.getConnectionManager().shutdown();
		}
		
		// Reached only after a protocol or I/O exception, which is printed; the caller then sees
		// null, just as for a non-200 reply.
		return null;
	}
}
