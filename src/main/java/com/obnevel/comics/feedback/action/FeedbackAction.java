/*
 * Builds and posts three form requests to fixed server URLs: fetching a page of questions,
 * checking for new questions, and adding a question. Each method fills a parameter map with the
 * base parameters and then the user id plus its own fields. It then creates a typed Request whose
 * JsonParser turns the reply into the matching bean and hands it to HttpConnectManager.doPost.
 * Replies go to the listener given at construction, except in sendFeedback, which takes its own
 * listener on each call.
 */
package com.obnevel.comics.feedback.action;

import android.content.Context;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.http.HttpConnectManager;
import com.obnevel.comics.base.utils.http.JsonParser;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.feedback.bean.FeedbackHasNewRes;
import com.obnevel.comics.feedback.bean.FeedbackRes;
import com.obnevel.comics.feedback.bean.FeedbackSendRespones;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAction
{
	/**
	 * Callback shared by getFeedbackList and getHasNewFeedback, so it receives both FeedbackRes
	 * and FeedbackHasNewRes results.
	 */
	private OnRequestListener mListener;

	/**
	 * Only sendFeedback uses this context; the other two requests go through the application
	 * context.
	 */
	private Context context;

	public FeedbackAction(Context context, OnRequestListener mListener)
	{
		this.mListener = mListener;
		this.context = context;
	}

	/**
	 * pageSize comes before pageIndex in the signature, so a call of (7, 1, 20) asks for page 20
	 * holding 1 item.
	 */
	public void getFeedbackList(long userId, int pageSize, int pageIndex)
	{
		Map<String, String> mapParams = new HashMap<String, String>();
		// Base parameters go in first, so the put calls below replace any base entry that shares
		// their key.
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), mapParams);
		// String.valueOf renders the id in decimal, so 42 becomes "42".
		mapParams.put("userId", String.valueOf(userId));
		mapParams.put("pageIndex", String.valueOf(pageIndex));
		mapParams.put("pageSize", String.valueOf(pageSize));

		String url = "http://server.example/manhuaserver/app/temp/getQuestionList";
		Request<FeedbackRes> request = new Request<FeedbackRes>(url);
		request.setOnRequestListener(mListener);// 设置通用回调接口
		// The reply is parsed into FeedbackRes, so the listener receives that type.
		request.setParser(new JsonParser<FeedbackRes>(FeedbackRes.class, false));// 设置结果转换格式
		HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, mapParams);
	}

	public void getHasNewFeedback(long userId)
	{
		Map<String, String> mapParams = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), mapParams);
		mapParams.put("userId", String.valueOf(userId));

		String url = "http://server.example/manhuaserver/app/temp/checkNewQuestion";
		Request<FeedbackHasNewRes> request = new Request<FeedbackHasNewRes>(url);
		request.setOnRequestListener(mListener);// 设置通用回调接口
		request.setParser(new JsonParser<FeedbackHasNewRes>(FeedbackHasNewRes.class, false));// 设置结果转换格式
		// The reply is parsed into FeedbackHasNewRes, and it reaches the same mListener as the
		// list request.
		HttpConnectManager.getInstance(ComicsApplication.getAppContext()).doPost(request, mapParams);
	}
	public void sendFeedback(long userId, String content, OnRequestListener listener)
	{
		Map<String, String> mapParams = new HashMap<String, String>();
		CommonUtils.addBaseParam(ComicsApplication.getAppContext(), mapParams);
		mapParams.put("userId", String.valueOf(userId));
		mapParams.put("content", content);
		
		String url = "http://server.example/manhuaserver/app/temp/addQuestion";
		Request<FeedbackSendRespones> request = new Request<FeedbackSendRespones>(url);
		// Replies go to the listener passed to this call, not to mListener.
		request.setOnRequestListener(listener);
		request.setParser(new JsonParser<FeedbackSendRespones>(FeedbackSendRespones.class, false));// 设置结果转换格式
		// Uses the context stored by the constructor, unlike the other two methods.
		HttpConnectManager.getInstance(context).doPost(request, mapParams);
	}
}
