/*
 * Collects text content with picture URLs, thumbnail URLs and two chartlet lists, and flattens
 * each list into a semicolon-terminated string. The put methods append to two lists at once,
 * creating them on first use, so entries at the same index belong together. The ...ToJSON getters
 * return null for a missing or empty list and write a null element as an empty slot. The
 * send-success flag starts true and is read and written under the object's lock.
 */
package com.obnevel.comics.caobar.tucao.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TucaoInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "TucaoInfo"; 
	private String content;
	private ArrayList<String> pictureUrls;	
	private ArrayList<String> pictureThumbUrls;	
	private ArrayList<String> chartlets;
	private ArrayList<String> mapChartlets;
	private boolean sendSuc = true;
	
	public ArrayList<String> getChartlets() {
		return chartlets;
	}
	
	public String getContent() {
		return content;
	}
	
	public ArrayList<String> getPictureThumbUrls() {
		return pictureThumbUrls;
	}
	
	public ArrayList<String> getPictureUrls() {
		return pictureUrls;
	}
	
	
	/**
	 * Appends to both lists together so a chartlet and its mapChartlets entry share an index; null
	 * values are stored as given.
	 */
	public void putChartletsUri(String chartlets, String mapChartlets) {
		if (this.chartlets == null) { 
			this.chartlets = new ArrayList<String>();
		}
		if (this.mapChartlets == null) {
			this.mapChartlets = new ArrayList<String>();
		}
		this.chartlets.add(chartlets);
		this.mapChartlets.add(mapChartlets);
	}
	
	/**
	 * Same pairing for pictures: the full URL and its thumbnail land at the same index, so after
	 * two calls both lists have size 2.
	 */
	public void putPictureUri(String pictureUri, String pictureThumbUri) {
		if (pictureUrls == null) {
			pictureUrls = new ArrayList<String>();
		}
		if (pictureThumbUrls == null) {
			pictureThumbUrls = new ArrayList<String>();
		}
		pictureUrls.add(pictureUri);
		pictureThumbUrls.add(pictureThumbUri);
	}
	
	
	/**
	 * Replaces only chartlets; mapChartlets keeps its entries, so index pairing from
	 * putChartletsUri holds only if both lists end up the same size.
	 */
	public void setChartlets(ArrayList<String> chartlets) {
		this.chartlets = chartlets;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setPictureThumbUrls(ArrayList<String> pictureThumbUrls) {
		this.pictureThumbUrls = pictureThumbUrls;
	}
	
	public void setPictureUrls(ArrayList<String> pictureUrls) {
		this.pictureUrls = pictureUrls;
	}
	
	public String getChartletsToJSON() {
		// Null and empty lists both return null rather than an empty string.
		if (chartlets == null || chartlets.size() == 0) {
			return null;
		}
		JSONArray array = new JSONArray();
		JSONObject json = new JSONObject();
		StringBuilder builder = new StringBuilder();
		// Every element, empty or not, is followed by ";", so ["a", null, "b"] becomes "a;;b;" and
		// the count of ";" equals the list size.
		for (String chartlet : chartlets) {
			if (chartlet != null) {
				array.put(chartlet);
				builder.append(chartlet);
			} else {
				array.put("");
				builder.append("");
			}
			builder.append(";");
		}
		Log.i(TAG, "getChartletsToJSON:" + builder.toString());
		return builder.toString();
	}
	
	public String getMapChartletsToJSON() {
		// Same semicolon format as the chartlets string: ["x", null] yields "x;;".
		if (mapChartlets == null || mapChartlets.size() == 0) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (String chartlet : mapChartlets) {
			if (chartlet != null) {
				builder.append(chartlet);
			} else {
				builder.append("");
			}
			builder.append(";");
		}
		Log.i(TAG, "getMapChartletsToJSON:" + builder.toString());
		return builder.toString();
	}
	
	public String getPictureThumbUrlsToJSON() {
		if (pictureThumbUrls == null || pictureThumbUrls.size() == 0) {
			return null;
		}
		JSONArray array = new JSONArray();
		StringBuilder builder = new StringBuilder();
		for (String pictureThumb : pictureThumbUrls) {
			if (pictureThumb != null) {
				array.put(pictureThumb);
				builder.append(pictureThumb);
			} else {
				array.put("");
				builder.append("");
			}
			builder.append(";");
		}
		Log.i(TAG, "getPictureThumbUrlsToJSON:" + builder.toString());
		return builder.toString();
	}
	
	public String getPictureUrlToJSON() {
		if (pictureUrls == null || pictureUrls.size() == 0) {
			return null;
		}
		JSONArray array = new JSONArray();
		StringBuilder builder = new StringBuilder();
		for (String pictureUrl : pictureUrls) {
			if (pictureUrl != null) {
				array.put(pictureUrl);
				builder.append(pictureUrl);
			} else {
				array.put("");
				builder.append("");
			}
			builder.append(";");
		}
		Log.i(TAG, "getPictureUrlToJSON:" + builder.toString());
		return builder.toString();
	}

	/**
	 * Synchronized with setSendSuc so a flag written on one thread is seen by a reader on another.
	 */
	public synchronized boolean isSendSuc() {
		return sendSuc;
	}

	public synchronized void setSendSuc(boolean sendSuc) {
		this.sendSuc = sendSuc;
	}
	
	
	
}
