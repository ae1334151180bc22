/*
 * Sends comic content to QQ, Qzone, Weibo and WeChat through their SDKs, reporting outcomes as
 * toasts. The constructor builds the Tencent instance, the QQShare object and a Handler once, and
 * each QQ and Qzone share reuses them. Each Weibo share creates a fresh API object and keeps it in
 * mWeiboShareAPI, so weiboShareComplete only routes a returned Intent after weiboShare or
 * weiboShareImage has run. WeChat shares build their API object inside each call. Toasts go
 * through mHandler so that they show on the handler's thread whichever thread made the call.
 */
package com.obnevel.comics.core.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.obnevel.comics.config.AppConstants;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class ShareController implements IWeiboHandler.Response {
	/**
	 * TYPE_WEB and TYPE_IMAGE are bit flags tested with "&", so a showType of 3 asks for both a
	 * webpage and an image.
	 */
	public static final int TYPE_WEB = 1;
	public static final int TYPE_IMAGE = 2;
	
	private static final String TAG = "ShareController";
	/**
	 * Replaced on every Weibo share, so weiboShareComplete always uses the API object from the
	 * most recent Weibo share.
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	QQShare mQQShare;
	Tencent mTencent;
	Activity mContext;
	private OnShareCompleteListener mListener;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the controller.
	 */
	Handler mHandler;
	
	public static final int SHARE_QQ = 1;
	public static final int SHARE_QQ_ZONE= 2;
	public static final int SHARE_WEIBO = 3;
	public static final int SHARE_WEIXIN = 4;
	public static final int SHARE_FRIEND = 5;

	public interface OnShareCompleteListener {
		void onShareChange(Object result);
	}

	/**
	 * Must run on a thread with a looper, because the Handler binds to the current thread here.
	 */
	public ShareController(Activity context){
		mContext = context;
		mTencent = Tencent.createInstance(AppConstants.appId, mContext.getApplicationContext());
		mQQShare = new QQShare(context, mTencent.getQQToken());
		mHandler = new Handler();
	}
	
	/**
	 * A null type gives just the current milliseconds; "webpage" gives "webpage" followed by the
	 * milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	
	private Bundle getQQShareParams(String title, String summary, String imgUrl, int targetId){
		Bundle data = new Bundle();
		data.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		data.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		data.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
		// The link is the share host path with targetId and a "/qq" suffix, so id 42 ends in
		// "/42/qq".
		data.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://server.sharehost.example/waphome/"+targetId+"/qq");
		data.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例阅读器");
		data.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
		        QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		data.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
		return data;
	}
	
	private Bundle getQZONEShareParams(String title, String summary, ArrayList<String> imgUrl, int targetId){
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putString("summary", summary);
		data.putStringArrayList("imageUrl", imgUrl);
		// Uses plain string keys rather than QQShare constants, and the "/qzone" suffix
		// distinguishes these links from the QQ ones.
		data.putString("targetUrl", "http://server.sharehost.example/waphome/"+targetId+"/qzone");
		// 图文分享类型
		data.putInt("req_type", 1);
		return data;
	}
	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj(String words) {
		TextObject textObject = new TextObject();

		textObject.text = words;

		return textObject;
	}
	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj(String title,String description, Bitmap bitmap, int targetId, String actionUrl) {
		WebpageObject mediaObject = new WebpageObject();
		// Each webpage object gets a new GUID, so two shares of the same comic are never given the
		// same identify value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = description;

		mediaObject.setThumbImage(bitmap);
		// The clickable link is always built from targetId, while the actionUrl parameter only
		// becomes the default text of the post.
		mediaObject.actionUrl = "http://server.sharehost.example/waphome/"+targetId+"/weibo";
		mediaObject.defaultText = actionUrl;

		return mediaObject;
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	private void sendMessage(String title,String desc,Bitmap bitmap, int targetId, String actionUrl, int showType) {
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			// The SDK level picks the request shape: 10351 or above sends a multi-message, so
			// 10350 falls back to a single message.
			if (supportApi >= 10351) {
				sendMultiMessage(title, desc, bitmap, targetId, actionUrl, showType);
			} else {
				sendSingleMessage(title, desc, bitmap, targetId, actionUrl, showType);
			}
		} else {
			toast("微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 用于 {@link IWeiboShareAPI#getWeiboAppSupportAPI()} >= 10351 的情况。
	 * 
	 * @see {@link #sendMessage}
	 */
	private void sendMultiMessage(String title,String desc,Bitmap bitmap, int targetId, String actionUrl, int showType) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// The flags are checked independently, so showType 3 fills both mediaObject and
		// imageObject, and showType 0 sends an empty message.
		if ((showType & TYPE_WEB)!=0) {
			weiboMessage.mediaObject = getWebpageObj(title,desc,bitmap, targetId, actionUrl);
		}
		if ((showType & TYPE_IMAGE)!=0) {
			weiboMessage.imageObject = getImageObj(bitmap);
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(request);
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 用于 {@link IWeiboShareAPI#getWeiboAppSupportAPI()} < 10351 的情况，只发送单条消息。
	 * 
	 * @see {@link #sendMessage}
	 */
	private void sendSingleMessage(String title,String desc,Bitmap bitmap, int targetId, String actionUrl, int showType) {

		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// A single message holds one media object, so the web flag wins when both are set and
		// showType 3 sends only the webpage.
		if ((showType & TYPE_WEB) != 0) {
			weiboMessage.mediaObject = getWebpageObj(title,desc,bitmap, targetId, actionUrl);
		}else if((showType & TYPE_IMAGE)!=0){
			weiboMessage.mediaObject = getImageObj(bitmap);
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(request);
	}
	
	public void qZONEShare(final String title,final String summary,final ArrayList<String> imgUrl,final int targetId){
		final Bundle params = getQZONEShareParams(title, summary, imgUrl, targetId);
		// The SDK call runs on a new worker thread, and each listener callback posts back through
		// mHandler before touching the UI.
		new Thread(new Runnable() {
	        @Override
	        public void run() {
	        	mTencent.shareToQzone(mContext, params, new IUiListener() {

	                @Override
	                public void onCancel() {
	                	// Cancel posts a runnable with an empty body, so cancelling shows no
	                	// message.
	                	mHandler.post(new Runnable() {
							
							@Override
							public void run() {	
							}
						});
	                }

					@Override
					public void onComplete(Object arg0) {
					}

					@Override
					public void onError(UiError arg0) {
						// A share error shows a short toast through mHandler, the same as in
						// qqShare and qqShareImage.
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
							}
						});
					}
	            });
	        }
	    }).start();
	}
	
	public void qqShare(final String title,final String summary,final String imgPath,final int targetId){
		final Bundle params = getQQShareParams(title, summary, imgPath, targetId);
		
		// Same thread-and-listener pattern as qZONEShare, but uses the QQShare object built in the
		// constructor with the default share type.
		new Thread(new Runnable() {
	        @Override
	        public void run() {
	            mQQShare.shareToQQ(mContext, params, new IUiListener() {

	                @Override
	                public void onCancel() {
	                	mHandler.post(new Runnable() {
							
							@Override
							public void run() {	
							}
						});
	                }

					@Override
					public void onComplete(Object arg0) {
					}

					@Override
					public void onError(UiError arg0) {
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
							}
						});
					}
	            });
	        }
	    }).start();
		
	}
	
	
	public void qqShareFile(File file){
		
	}
	
	
	/**
	 * Unlike qqShare, this calls the SDK on the caller's thread; filePath is passed as a local
	 * image path with the image share type.
	 */
	public void qqShareImage(String filePath){
		Bundle imageParams = new Bundle();
		imageParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, filePath);
		imageParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		mQQShare.shareToQQ(mContext, imageParams, new IUiListener() {
            
            @Override
            public void onError(UiError arg0) {
                 mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
					}
				});
            }
            
            @Override
            public void onComplete(Object arg0) {
            }
            
            @Override
            public void onCancel() {
            }
        });
	}
	
	
	/**
	 * Share calls also come from worker threads (the reader's share tasks); a Toast needs the main
	 * thread, so it goes through mHandler.
	 */
	private void toast(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void setShareCompleteListener(OnShareCompleteListener listener){
		this.mListener = listener;
	}

	public void weiboShare(String title,String desc,Bitmap bitmap, int targetId, String actionUrl){
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		// The download listener is only registered when the Weibo app is missing, and its cancel
		// callback shows a toast.
		if(!mWeiboShareAPI.isWeiboAppInstalled()){
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
				@Override
				public void onCancel() {
					toast("取消下载");
				}
			});
		}
		try {
			// checkEnvironment(true) can throw WeiboShareException; the catch below logs it and
			// toasts its message, so a failed check sends nothing.
			if (mWeiboShareAPI.checkEnvironment(true)) {
				// desc and actionUrl must be non-null because length() is called on them; a
				// 200-character desc is cut to its first 139 characters.
				if (desc.length()>140) {//如果太长，则截取
					desc = desc.substring(0, 139);
			}
			// An actionUrl longer than 130 characters is cut to its first 129, and it ends up as
			// the webpage's default text.
			if(actionUrl.length()>130){
				actionUrl = actionUrl.substring(0,129);
			}
			// Always sends with TYPE_WEB, so the message carries only the webpage object, with the
			// bitmap as its thumbnail.
			sendMessage(title,desc,bitmap, targetId, actionUrl, TYPE_WEB);
			}
		} catch (WeiboShareException e) {
			e.printStackTrace();
			toast(e.getMessage());
		}
	}
	
	/**
	 * mWeiboShareAPI is null until a Weibo share has run. The context handles the result when it
	 * is an IWeiboHandler.Response (the comic detail screens); otherwise (the reader's screens)
	 * this controller reports it.
	 */
	public void weiboShareComplete(Intent intent,Context context){
		// An intent that arrives before any Weibo share is ignored.
		if(mWeiboShareAPI!=null)
			mWeiboShareAPI.handleWeiboResponse(intent, context instanceof IWeiboHandler.Response
					? (IWeiboHandler.Response) context : this);
	}

	/** The same toasts as the comic detail screens give for codes 0, 1 and 2. */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any errCode other than 0, 1 or 2 shows no toast; code 2 adds the SDK's error message.
		if (baseResp.errCode == 0) {
			toast("分享成功");
		} else if (baseResp.errCode == 1) {
			toast("取消分享");
		} else if (baseResp.errCode == 2) {
			toast("分享失败" + "Error Message: " + baseResp.errMsg);
		}
	}
	
	/***
	 * 分享图片
	 */
	public void weiboShareImage(Bitmap bitmap){
		// Repeats the setup of weiboShare but does the SDK-level check inline instead of calling
		// sendMessage.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		if(!mWeiboShareAPI.isWeiboAppInstalled()){
			mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
				@Override
				public void onCancel() {
					toast("取消下载");
				}
			});
		}
		try {
			if (mWeiboShareAPI.checkEnvironment(true)) {
				//检测微博客户端是否支持 SDK 分享
				if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
					int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
					if (supportApi >= 10351) {
						// Empty title, description and action text with targetId 0 are enough
						// here, because TYPE_IMAGE alone sets only the image object.
						sendMultiMessage("","",bitmap, 0, "", TYPE_IMAGE);
					} else {
						sendSingleMessage("","",bitmap, 0, "", TYPE_IMAGE);
					}
				} else {
					toast("微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
				}
			}
		} catch (WeiboShareException e) {
			e.printStackTrace();
			toast(e.getMessage());
		}
	}
	
	/***
	 * 分享网页
	 * @param title
	 * @param desc
	 * @param thumbData
	 * @param targetId
	 * @param isShareToFriends
	 */
	public void weixinShare(String title, String desc, byte[] thumbData, int targetId, boolean isShareToFriends){
		// The WeChat API object is built per call; when the WeChat app is missing the method
		// toasts and returns before registering.
		IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WEIXIN_APP_ID", true);
		if(!api.isWXAppInstalled()){
			toast("您未安装微信客户端，无法进行分享");
			return;
		}
		api.registerApp("YOUR_WEIXIN_APP_ID");
		
		Log.i(TAG, "getWXAppSupportAPI:"+api.getWXAppSupportAPI());
		WXWebpageObject webpage = new WXWebpageObject();
		// The link has the same form as the QQ one with a "/weixin" suffix, so id 42 ends in
		// "/42/weixin".
		webpage.webpageUrl = "http://server.sharehost.example/waphome/"+targetId+"/weixin";;
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = desc;
		msg.mediaObject = webpage;
		// A null or empty thumbnail leaves msg.thumbData unset instead of assigning an empty
		// array.
		if(thumbData!=null&&thumbData.length>0)
			msg.thumbData = thumbData;
			
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// true posts to the timeline scene (WXSceneTimeline), and false sends to a chat session
		// (WXSceneSession).
		req.scene = isShareToFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	
	/**
	 * 分享图片
	 * @param title
	 * @param desc
	 * @param imageUrl
	 * @param thumbData
	 * @param isShareToFriends
	 */
	public void weixinImageShare(String title, String desc, String imageUrl, byte[] thumbData,boolean isShareToFriends){
		IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WEIXIN_APP_ID", true);
		if(!api.isWXAppInstalled()){
			toast("您未安装微信客户端，无法进行分享");
			return;
		}
		api.registerApp("YOUR_WEIXIN_APP_ID");
		
		WXImageObject image = new WXImageObject();
		// imageUrl is passed to setImagePath, so it is treated as a file path and not fetched as a
		// remote URL.
		image.setImagePath(imageUrl);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = desc;
		msg.mediaObject = image;
		// thumbData is assigned as given, with none of the null or empty check that weixinShare
		// applies.
		msg.thumbData = thumbData;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isShareToFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
}
