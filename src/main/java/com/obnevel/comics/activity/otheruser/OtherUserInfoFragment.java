/*
 * Profile screen for another user. It reads userName and accountId from the host activity's
 * Intent, shows the name at once, and on the first resume asks SignInApi for that account's info,
 * with itself as listener. onResponse sorts the reply into one of three Runnables posted to the
 * handler: one fills the views, one shows a failure toast and one shows a no-network toast. The
 * follow button opens CaobarFollowedActivity only after a successful reply has stored userInfo.
 * Analytics page start and end are reported on resume and pause.
 */
package com.obnevel.comics.activity.otheruser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.SignInApi;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

public class OtherUserInfoFragment extends Fragment implements View.OnClickListener,OnRequestListener{
	private String userName;
	private int accountId;
	private ImageView portraitView;
	/**
	 * Guards onResume so the info request is sent once per fragment instance, not on every resume.
	 */
	private boolean loaded = false;
	TextView nickView;
	TextView genderView;
	TextView birthView;
	TextView areaView;
	private TextView followButton;
	private UserInfoModel userInfo;
	
	/**
	 * 一个工具，在界面线程操作。
	 */
	private Handler handler;
	private SignInApi signInApi;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(R.layout.other_userinfo_layout , null);
		// Order matters: readArguments supplies the name that initViews shows, and initHelpers
		// must create signInApi before onResume uses it.
		readArguments();
		initHelpers();
		initViews(viewRoot);
		return viewRoot;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("他人中心");
	}
	@Override
	public void onResume() {
		super.onResume();
		if (!loaded) {
			loaded = true;
			signInApi.getUserInfo(accountId);
		}
		MobclickAgent.onPageStart("他人中心");
		
	}
	
	private void readArguments() {
		try {
			//for activity.
			userName = getActivity().getIntent().getStringExtra("userName");
			// Falls back to -1 when the extra is absent.
			accountId = getActivity().getIntent().getIntExtra("accountId",  -1);
			Log.d("OtherUserInfoFragment","accountId=" + accountId + "," + "userName=" + userName);
		} catch (NullPointerException e) {
			getActivity().finish();
			e.printStackTrace();
		}
	}

	private void initViews(View viewRoot) {
		portraitView = (ImageView)viewRoot.findViewById(R.id.iv_user_portrait);
		nickView =(TextView) viewRoot.findViewById(R.id.tv_nick);
		nickView.setText(userName);
		followButton=(TextView) viewRoot.findViewById(R.id.follow_caobar);
		genderView=(TextView) viewRoot.findViewById(R.id.tv_gender);
		birthView=(TextView) viewRoot.findViewById(R.id.tv_birth);
		areaView=(TextView) viewRoot.findViewById(R.id.tv_area);
		followButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.follow_caobar:
			openCaobarFollowed();
			break;

		default:
			break;
		}
	}
	
	
	private void initHelpers() {
		handler = new Handler();
		signInApi = new SignInApi(this);
	}
	
	
	private void openCaobarFollowed(){
		// Null until onResponse stores a successful reply, so taps before then do nothing.
		if(userInfo!=null){
		Intent intent=new Intent(getActivity(),CaobarFollowedActivity.class);
		intent.putExtra("userName", userInfo.nick);
		intent.putExtra("accountId", userInfo.id);
		startActivity(intent);
		}
		
	}
	
	@Override
	public void onResponse(String tag, int requestId, Object data, int statusCode, Request request, Map<String, String> headers) {
		// Example: a MapUserInfo with ok true and non-null data is shown; ok with null data gives
		// the failure toast; ok false, or any other data type, gives the no-network toast.
		if(data instanceof MapUserInfo){
			MapUserInfo userInfo=(MapUserInfo)data;
			if(userInfo.ok){
				if(userInfo.data!=null){
					// Stored before the post so that the follow button can use it as soon as the
					// reply arrives.
					this.userInfo = userInfo.data;
					handler.post(new UserInfoLoadedTask(this,userInfo));
				}else{
					handler.post(new LoadUserInfoFailTask(this));
				}
			}else{
				handler.post(new NoNetworkTask(this));
			}
		}else{
			handler.post(new NoNetworkTask(this));
		}
	}
	
	protected void loadPortrait(String img_url) {
		// A null or empty URL leaves the portrait unchanged. Otherwise the default user image
		// shows while loading and on failure, and the picture is cached in memory and on disk and
		// drawn with rounded corners.
		if (!TextUtils.isEmpty(img_url)) {
			DisplayImageOptions opts;
			opts = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(100)).showImageOnFail(R.drawable.user_default).showImageOnLoading(R.drawable.user_default).showImageForEmptyUri(R.drawable.user_default).build();
			ImageLoader.getInstance().displayImage(img_url, portraitView, opts);
		}
	}
	
}
