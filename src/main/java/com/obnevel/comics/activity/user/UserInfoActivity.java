/*
 * Profile screen that shows nickname, gender, birth date and area from UserManager and launches
 * their edits. Each edit puts the proposed value in a pending field and sends it through a
 * ModUserInfoApi. The matching listener then saves it into UserManager and posts a Runnable to
 * handler that updates the view and clears the pending value. Nickname editing goes to
 * NickModActivity for a result with request code 1. Gender uses a dialog and nickApi. The area
 * flow runs ProvinceActivity and CityActivity and returns through onNewIntent, which sends the
 * city id through genderApi.
 */
package com.obnevel.comics.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.api.ModUserInfoApi;
import com.obnevel.comics.core.api.SignOutApi;
import com.obnevel.comics.core.bean.Area;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.CommonUtils2;
import com.tencent.tauth.Tencent;
import com.wdq.sdfknvbhg.R;

import java.util.Date;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private UserInfoModel userInfo;
	private TextView nickView;
	private View nickLayout;

	/**
	 * Sends gender changes; it is built with nickListener, which is a UserGenderResponseListener.
	 */
	ModUserInfoApi nickApi;
	TextView genderView;
	ModUserInfoApi birthApi;
	
	Handler handler;
	String pendingGender;
	
	/**
	 * Epoch milliseconds of a birth date awaiting confirmation; 0 means nothing is pending.
	 */
	long pendingBirth;
	TextView birthView;
	
	TextView areaView;
	/**
	 * Filled by onNewIntent; -1 when the extra is missing.
	 */
	int pendingCityId;
	String pendingCityName;
	/**
	 * Sends area changes; initApis builds it with areaListener.
	 */
	private ModUserInfoApi genderApi;
	int pendingProvinceId;
	String pendingProvinceName;
	
	Tencent tencent;
	SignOutApi signOutApi;
	
	/**
	 * Field initializers run before onCreate, so these listeners already exist when initApis hands
	 * them to the APIs.
	 */
	OnRequestListener nickListener = new UserGenderResponseListener(this);
	OnRequestListener birthListener = new BirthRequestListener(this);
	OnRequestListener areaListener = new AreaRequestListener(this);
	OnRequestListener signOutListener = new EmptyRequestListener(this);
	
	@Override
	public int addContentView() {
		return R.layout.userinfo_activity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//有返回数据
		if(Activity.RESULT_OK == resultCode){
			
			// Only request code 1, the nickname edit, is handled. The new nick is read back from
			// UserManager, not from data, and the view is left alone when the nick is null or
			// empty.
			switch (requestCode) {
				case 1:
					userInfo = UserManager.instance().getUserInfo();
					if(userInfo != null && !TextUtils.isEmpty(userInfo.nick)){
						nickView.setText(userInfo.nick);
					}
					break;
			}
		}
	}
	
	private void initActionBar()
	{
		ActionBarConfig barConfig = ActionBarView.getDefaultBarConfig();
		barConfig.leftConfig.text = getResources().getString(R.string.setup);
		barConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
		mActionBarView.loadConfig(barConfig);
		mActionBarView.setOnActionBarClickListener(new UserInfoBackListener(this));
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}
	
	private void initApis() {
		handler = new Handler();
		nickApi = new ModUserInfoApi(nickListener);
		birthApi = new ModUserInfoApi(birthListener);
		genderApi = new ModUserInfoApi(areaListener);
		signOutApi = new SignOutApi(signOutListener);
		tencent = Tencent.createInstance(AppConstants.appId, this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nick_name_layout:
				openNickEdit();
			break;

			default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initApis();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getExtras() is null for an intent without extras, so this relies on the delivering
		// intent carrying them, as CityActivity's does. A missing id defaults to -1 and a missing
		// name to null.
		pendingCityId = intent.getExtras().getInt("cityID", -1);
		pendingProvinceId = intent.getExtras().getInt("provinceID", -1);
		pendingCityName = intent.getExtras().getString("cityName");
		pendingProvinceName = intent.getExtras().getString("provinceName");
		// -1 means no city was chosen, so no request is sent. For cityID 42 the fourth argument
		// becomes "42".
		if (pendingCityId != -1) {
			genderApi.modUserInfo(null, null, null, pendingCityId+"", null);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		nickLayout = findViewById(R.id.nick_name_layout);
		nickLayout.setOnClickListener(this);
		
		nickView = (TextView) findViewById(R.id.nick_name);
		if(UserManager.instance().getNickName() != null){
			nickView.setText(UserManager.instance().getNickName());
		}
		
		genderView = (TextView) findViewById(R.id.tv_gender);
		if(UserManager.instance().getGender() != null){
			genderView.setText(UserManager.instance().getGender().name);
		}
		RelativeLayout genderLayout = (RelativeLayout) findViewById(R.id.rela_gender);
		genderLayout.setOnClickListener(new GenderClickListener(this));
		
		birthView = (TextView) findViewById(R.id.tv_birth);
		// 0 is treated as no birth date, so a stored value of exactly 0 leaves the view empty.
		if(UserManager.instance().getBirth() != 0){
			String birthday = CommonUtils2.formatDate(new Date(UserManager.instance().getBirth()), "yyyy-MM-dd");
			birthView.setText(birthday);
		}
		RelativeLayout birthLayout = (RelativeLayout) findViewById(R.id.rela_birth);
		birthLayout.setOnClickListener(new BirthPickerClickListener(this));
		
		areaView = (TextView) findViewById(R.id.tv_area);
		Area area = UserManager.instance().getArea();
		// Province and city are both required. Names are trimmed and joined by two spaces, the
		// same format AreaTextUpdater uses but without the trim.
		if(area != null && area.province != null && area.city != null){
			areaView.setText(area.province.getName().trim() + "  " + area.city.getName().trim());
		}
		RelativeLayout areaLayout = (RelativeLayout) findViewById(R.id.rela_area);
		areaLayout.setOnClickListener(new ProvinceOpenClickListener(this));
		
		RelativeLayout signOutLayout = (RelativeLayout) findViewById(R.id.rela_sign_out);
		signOutLayout.setOnClickListener(new LogoutClickListener(this));
	}

	private void openNickEdit(){
		Intent nickIntent = new Intent(this, NickModActivity.class);
		// Request code 1 ties the returned result to the case handled in onActivityResult.
		startActivityForResult(nickIntent, 1);
	}

}
