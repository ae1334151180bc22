package com.obnevel.comics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.base.utils.JacksonUtils;
import com.obnevel.comics.core.mapping.MapWeiXinAuth;
import com.obnevel.comics.core.mapping.MapWeiXinUserInfo;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Receives WeChat's answer to the sign-in request that SignInAccountActivity sends. With the
 * granted code it asks WeChat for the access token (MapWeiXinAuth), then for the user
 * (MapWeiXinUserInfo), loads the avatar and signs in with type "weixin" through the sign-in
 * screen's SignInApi, so that the sign-in ends there like the QQ and Weibo ones. A share's
 * answer is shown as a toast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static final String APP_ID = "YOUR_WECHAT_APP_ID";
	static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	static final String API_SERVER = "http://api.weixin.qq.com/sns";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		final SignInAccountActivity signIn = SignInAccountActivity.instance;
		if (resp instanceof SendAuth.Resp && signIn != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				signIn.loadingDialog.show();
				new SignInThread(signIn, ((SendAuth.Resp) resp).code).start();
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			}
		} else if (resp instanceof SendMessageToWX.Resp) {
			// A share's result, told as the Weibo share's is.
			Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
					: resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消分享" : "分享失败", Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("utf-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	static void failed(final SignInAccountActivity activity, final String reason) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadingDialog.cancel();
				Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Token, then user, off the main thread; a failure ends in the sign-in screen's failure
	 * toast.
	 */
	static class SignInThread extends Thread {
		private final SignInAccountActivity activity;
		private final String code;

		SignInThread(SignInAccountActivity activity, String code) {
			this.activity = activity;
			this.code = code;
		}

		@Override
		public void run() {
			MapWeiXinUserInfo user = null;
			try {
				MapWeiXinAuth auth = JacksonUtils.shareJacksonUtils().parseJson2Obj(get(API_SERVER
						+ "/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code="
						+ URLEncoder.encode(code, "utf-8") + "&grant_type=authorization_code"),
						MapWeiXinAuth.class);
				if (auth != null && !TextUtils.isEmpty(auth.access_token)) {
					user = JacksonUtils.shareJacksonUtils().parseJson2Obj(get(API_SERVER
							+ "/userinfo?access_token=" + URLEncoder.encode(auth.access_token, "utf-8")
							+ "&openid=" + URLEncoder.encode(auth.openid, "utf-8")),
							MapWeiXinUserInfo.class);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (user == null || TextUtils.isEmpty(user.openid)) {
				failed(activity, "微信授权失败");
				return;
			}
			final MapWeiXinUserInfo weixinUser = user;
			ImageLoader.getInstance().loadImage(weixinUser.headimgurl, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage == null) {
						failed(activity, "登录失败");
						return;
					}
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					loadedImage.compress(Bitmap.CompressFormat.PNG, 100, png);
					try {
						activity.signInApi.signIn(null, "weixin", weixinUser.openid,
								weixinUser.nickname, Base64Utils.encode(png.toByteArray()));
					} catch (Exception e) {
						failed(activity, "登录失败");
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					failed(activity, "登录失败");
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					failed(activity, "登录失败");
				}
			});
		}
	}
}
