/*
 * Builds and sends POST requests to the comics server, one for a section's picture list and one
 * for a comic's section names. Each adds the shared base parameters followed by id and source, and
 * the response is parsed into a mapping class and delivered to the caller's listener.
 * HttpConnectManager does the sending.
 */
package com.obnevel.comics.reader.request;

import android.content.Context;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapComicChapter;
import com.obnevel.comics.core.mapping.MapPictureList;

import java.util.HashMap;
import java.util.Map;

public class SectionRequester {
	public static void requestSectionPictures(Context context,int id,String source,
			int section,OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// The base parameters come from the application context, not the context passed in, which
		// is used only to get the connection manager.
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), params);
		params.put("id", String.valueOf(id));
		params.put("source", source);
		// The section number is sent as index and is also set as the request type, so it stays
		// with the request object.
		params.put("index", String.valueOf(section));
		Request request = new Request(
				"http://api.comics.example/manhuaserver/app/temp/getManhuaSection");
		// This request carries its parameters as URI parameters, whereas requestSectionNames
		// passes them to doPost instead.
		request.setUriParam(params);
		request.setOnRequestListener(listener);
		JsonParser parser = new JsonParser(MapPictureList.class);
		request.setParser(parser);
		request.setRequestType(section);
		HttpConnectManager.getInstance(context).doPost(request);
	}
	
	public static void requestSectionNames(Context context,int id,String source,
			OnRequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		CommonUtils.addBaseParam(context, params);
		params.put("id", String.valueOf(id));
		params.put("source", source);
		Request request = new Request(
				"http://api.comics.example/manhuaserver/app/temp/getManhuaSectionNames");
		request.setOnRequestListener(listener);
		// The response is parsed into MapComicChapter rather than the MapPictureList used for
		// section pictures.
		JsonParser parser = new JsonParser(MapComicChapter.class,false);
		request.setParser(parser);
		HttpConnectManager.getInstance(context).doPost(request, params);
	}
}
