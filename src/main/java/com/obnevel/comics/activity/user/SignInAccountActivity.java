/*
 * Sign-in screen offering Weibo, WeChat and QQ login. onCreate binds every direct LinearLayout
 * child of the main container to onClick. initSdks then sets the static instance, creates each SDK
 * client, the SignInApi with SignInResponseListener, the handler and two dialogs. A Weibo tap
 * starts SSO authorization, whose result comes back through onActivityResult. A WeChat tap sends
 * an auth request, and a QQ tap logs in only when no valid session exists. onDestroy clears the
 * static instance only while it still points to this activity.
 */
package com.obnevel.comics.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.api.SignInApi;
import com.obnevel.comics.core.api.wbopenapi.UsersAPI;
import com.obnevel.comics.widget.ActionDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wdq.sdfknvbhg.R;

public class SignInAccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static reference to the live sign-in screen, set in initSdks and cleared in onDestroy.
	 */
	public static SignInAccountActivity instance = null;
	private final String logTag = "AccountChoseFragment";
	
	private WeiboAuth weiboAuth;
	private IWXAPI wxApi;
	public ActionDialog loadingDialog;
	private ActionDialog wxMissingDialog;
	
	
	Tencent tencent;
	UserInfo qqUserInfo;
	UsersAPI weiboUsersApi;
	private SsoHandler ssoHandler;
	
	Oauth2AccessToken weiboToken;
	/**
	 * Created during field initialization, before onCreate runs, so at that point it only captures
	 * the activity reference.
	 */
	RequestListener weiboListener = new WeiboUserInfoListener(this);
	
	public SignInApi signInApi;
	private void bindContainerClicks() {
		LinearLayout container = (LinearLayout) findViewById(R.id.signin_main_container);
		LinearLayout child;
		// Only direct children are checked; nested layouts and non-LinearLayout views get no
		// listener. Each bound child's id selects the provider in onClick.
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			if (view instanceof LinearLayout) {
				child = (LinearLayout) view;
				child.setOnClickListener(this);
			}
		}
	}

	@Override
	public int addContentView() {
		return R.layout.accout_chose_fragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.linear_sina_signin:
				// A new SsoHandler is created on every Weibo tap, and onActivityResult forwards
				// results to the latest one.
				ssoHandler = new SsoHandler(this, weiboAuth);
				ssoHandler.authorize(new WeiboAuthCallback(this));
				break;
			
			case R.id.linear_weixin_signin:
				// The prompt dialog is shown when WeChat is missing, but the auth request below is
				// still sent in either case.
				if (!wxApi.isWXAppInstalled()) {
					wxMissingDialog.show();
				}
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "app_android";
				wxApi.sendReq(req);
				break;
			
			case R.id.linear_tencent_signin:
				// When the QQ session is already valid, the tap does nothing.
				if (!tencent.isSessionValid()) {
					tencent.login(this, "get_simple_userinfo", new QqLoginListener(this));
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler stays null until the first Weibo tap; after that, every activity result is
		// passed to it.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(logTag, "onCreateView");
		bindContainerClicks();
		initSdks();
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps an older screen being destroyed from clearing a newer instance
		// that has already replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void initActionBarView() {
		ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.leftConfig.text = getString(R.string.login);
		config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		mActionBarView.loadConfig(config);
		mActionBarView.setOnActionBarClickListener(new SignInActionBarListener(this));
	}

	private void initSdks() {
		instance = this;
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog,invitation_write");
				
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// qqUserInfo is built from the QQ token held at this moment, once per onCreate.
		tencent = Tencent.createInstance(AppConstants.appId, this);
		qqUserInfo = new UserInfo(this, tencent.getQQToken());
		
		signInApi = new SignInApi(new SignInResponseListener(this));
		handler = new Handler();
		
		// loadingDialog is public and not shown here; it is only prepared with its message.
		loadingDialog = new ActionDialog(this, R.style.common_dialog_dim);
		loadingDialog.setMessage("正在登录");
		wxMissingDialog = new ActionDialog(this, R.style.common_dialog);
		wxMissingDialog.setupWeixinPrompt();
		wxMissingDialog.setOnItemClickListener(new WeixinOpenListener(this));
	}
	
	Handler handler;
}
