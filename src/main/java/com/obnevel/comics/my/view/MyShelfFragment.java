/*
 * Drives the personal page: it shows the signed-in user's nickname and portrait, routes row taps
 * to other screens, and lets the user replace the portrait. Most taps first check
 * PreferenceManager.getUserID() and open sign-in when it is 0 or less. A portrait change is a
 * chain of activity results: a camera or album result goes to a square crop, and the cropped
 * bitmap is PNG- and Base64-encoded and sent through ModUserInfoApi. PortraitRequestListener then
 * posts follow-up tasks onto mHandler. onAttach must run before onCreateView, because initView
 * builds its dialog, DAO and toast helper from mContext.
 */
package com.obnevel.comics.my.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.about.widget.AboutUsAcivity;
import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.activity.user.UserInfoActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.api.ModUserInfoApi;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.caobar.CaobarPackageStub;
import com.obnevel.comics.my.observer.UserInfoObservable;
import com.obnevel.comics.my.view.caobarmsg.CaobarMsgActivity;
import com.obnevel.comics.my.view.download.MyDownloadActivity;
import com.obnevel.comics.my.view.favorites.MyFavoritesActivity;
import com.obnevel.comics.my.view.history.MyHistoryActivity;
import com.obnevel.comics.my.view.mycaobar.MyCaobarActivtiy;
import com.obnevel.comics.my.view.publishedtucao.PublishedTucaoActivity;
import com.obnevel.comics.widget.ActionDialog;
import com.obnevel.comics.widget.ToastHelper;
import com.wdq.sdfknvbhg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyShelfFragment extends PageFragment implements View.OnClickListener {
	
	/**
	 * Request codes matched in onActivityResult; startPhotoZoom launches with CROP_REQUEST_CODE.
	 */
	public static final int CAMERA_REQUEST_CODE = 1;
	
	public static final int ALBUM_REQUEST_CODE = 3;
	
	public static final int CROP_REQUEST_CODE = 2;
	
	/**
	 * onActivityResult reads the camera result from this file name under
	 * CachePaths.getImagePath().
	 */
	public static final String PORTRAIT_FILE_NAME = "portrait.jpg";
	
	private View downloadView;
	
	private View caobarView;
	
	private View caobarMsgView;
	
	@SuppressWarnings("unused")
	private View favoriteView;
	
	@SuppressWarnings("unused")
	private View historyView;
	
	private View tucaoView;

	/**
	 * headIcon, mContext, modPortraitData, pToast and mHandler are package-private because the
	 * listener and tasks in this package read or write them.
	 */
	ImageView headIcon;
	
	private TextView nickName;
	
	private LinearLayout userInfoLayout;
	private View changeNickName;
	
	Context mContext;
	
	/**
	 * Cropped portrait bitmap, kept until onDestroy recycles it and cleared by
	 * PortraitRequestListener when the reply is not ok.
	 */
	Bitmap modPortraitData;
	
	private UserInfoModel userInfo;
	
	ToastHelper pToast;
	
	/**
	 * Non-cancelable wait dialog shown while a portrait upload is pending; it goes away only
	 * through hiddenWaitDailog.
	 */
	private ActionDialog dialog;
	
	/**
	 * Created during field initialisation, so the handler uses the looper of the thread that
	 * constructs the fragment, and the posted response tasks run there.
	 */
	Handler mHandler = new ShelfHandler(this);
	
	private ActionBarView.ActionBarConfig mActionBarConfig;
	
	private CaobarPackageStub mMyShelftAction;
	
	private ModUserInfoApi userInfoAction;
	
	private UserDownLoadDao downLoadDao;
	
	private UserInfoObserver mUserInfoChange = new UserInfoObserver(this);
	
	OnRequestListener portraitListener = new PortraitRequestListener(this);
	
	/**
	 * Only item type 1 is handled, by opening the about screen; returning false for other types
	 * leaves the event unhandled.
	 */
	@Override
	public boolean onActionBarTouchEvent(ActionBarView.ActionBarItem item) {
		boolean result = false;
		switch (item.type) {
		case 1:
			startAbout();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * This constructor leaves mActionBarConfig null, so getActionBarConfig then returns null.
	 */
	public MyShelfFragment() {
		super();
	}

	public MyShelfFragment(Object... param) {
		super(param);
		// Starts from the default config: the center item is hidden, the left item gets the title
		// logo at a 15dp position, and the right item shows the about-us text.
		ActionBarView.ActionBarConfig config = ActionBarView.getDefaultBarConfig();
		config.centerConfig.visibility = View.GONE;
		config.leftConfig.postion_l = (int) ComicsApplication.getAppContext().getResources()
	                .getDimension(R.dimen.distance_15dp);
		config.leftConfig.backgoundId = R.drawable.pizuscomic_title;
		config.centerConfig.backgoundId = android.R.color.transparent;
		config.rightConfig.visibility = View.VISIBLE;
		config.rightConfig.text = ComicsApplication.getAppContext().getString(R.string.menu_item_title_about_us);

		mActionBarConfig = config;
	}

	/**
	 * Dismisses only when the dialog exists and is showing, so it does nothing before initView or
	 * when called twice.
	 */
	final void hiddenWaitDailog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The nickname, portrait and change-nick views must be looked up before loadUserInfo, which
	 * writes to them.
	 */
	private void initView(View view) {
		historyView = view.findViewById(R.id.my_history);
		historyView.setOnClickListener(this);
		favoriteView = view.findViewById(R.id.my_favorite);
		favoriteView.setOnClickListener(this);
		downloadView = view.findViewById(R.id.my_download);
		downloadView.setOnClickListener(this);
		caobarView = view.findViewById(R.id.my_caobar);
		caobarView.setOnClickListener(this);
		tucaoView = view.findViewById(R.id.my_tucao);
		tucaoView.setOnClickListener(this);
		caobarMsgView = view.findViewById(R.id.my_caobar_msg);
		caobarMsgView.setOnClickListener(this);
		
		headIcon = (ImageView) view.findViewById(R.id.iv_user_portrait);

		userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
		userInfoLayout.setOnClickListener(this);
		nickName = (TextView) view.findViewById(R.id.tv_nick);
		changeNickName = view.findViewById(R.id.line_modnick);
		changeNickName.setOnClickListener(this);
		
		loadUserInfo();
		
		mMyShelftAction = new CaobarPackageStub();
		downLoadDao = new UserDownLoadDao(mContext);
		userInfoAction = new ModUserInfoApi();
		
		dialog  = new ActionDialog(mContext, R.style.common_dialog_dim);
		dialog.setMessage(getString(R.string.headicon_upload));
		dialog.setCancelable(false);
		
		// Registered each time the view is built; onDestroy removes it.
		UserInfoObservable.instance().addObserver(mUserInfoChange);
		
		pToast = new ToastHelper(mContext);
	}

	private void loadData() {
		loadLocalData();
	}
	
	private void loadLocalData(){
	}

	/* 加载用户信息 */
	final void loadUserInfo() {
		// A non-empty nick shows in black with the change-nick link visible; no user or an empty
		// nick shows the no_login text in white and hides the link. When a user exists,
		// setUserPortrait keeps the current image if portraitUrl is empty; only a null user resets
		// the image to user_default.
		userInfo = UserManager.instance().getUserInfo();
		if (null != userInfo && !TextUtils.isEmpty(userInfo.nick)) {
			nickName.setText(userInfo.nick);
			nickName.setTextColor(Color.BLACK);
			changeNickName.setVisibility(View.VISIBLE);
		} else {
			nickName.setText(getString(R.string.no_login));
			nickName.setTextColor(Color.WHITE);
			changeNickName.setVisibility(View.GONE);
		}
		
		if (null != userInfo) {
			setUserPortrait(userInfo.portraitUrl, headIcon);
		} else {
			headIcon.setImageResource(R.drawable.user_default);
		}
	}

	/**
	 * Opens a separate picker dialog, not the wait dialog, and hands its item clicks to
	 * PortraitPickListener; the Activity cast holds because mContext comes from onAttach.
	 */
	private void setUserIcon() {
		ActionDialog dialog = new ActionDialog(mContext, R.style.common_dialog);
		dialog.setOnItemClickListener(new PortraitPickListener(this));
		dialog.showPortraitDialog((Activity)mContext);
		dialog.show();
	}
	
	private void showWaitDailog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	private void startAbout() {
		AboutUsAcivity.launch(mContext);
	}
	
	private void startSetup() {
		UserInfoActivity.start(mContext);
	}
	
	private void toCaobar() {
		if (PreferenceManager.getUserID() <= 0) {
			toLogin();
			return;
		}
		MyCaobarActivtiy.launch(getActivity());
	}
	
	private void toCaobarMsg() {
		if (PreferenceManager.getUserID() <= 0) {
			toLogin();
			return;
		}
		CaobarMsgActivity.start(mContext);
	}

	private void toDownload() {
		MyDownloadActivity.start(mContext);
	}
	
	private void toFavorite() {
		if (PreferenceManager.getUserID() <= 0) {
			toLogin();
			return;
		}
		MyFavoritesActivity.start(mContext);
	}

	private void toHistory() {
		if (PreferenceManager.getUserID() <= 0) {
			toLogin();
			return;
		}
		MyHistoryActivity.start(mContext);
	}
	
	private void toLogin() {
		Intent login = new Intent(getActivity(),SignInAccountActivity.class);
		startActivity(login);
	}
	
	private void toPublishedTucao() {
		if (PreferenceManager.getUserID() <= 0) {
			toLogin();
			return;
		}
		PublishedTucaoActivity.launch(mContext);
	}

	@Override
	public void backupActionBarConfig(ActionBarView.ActionBarConfig config) {
		
	}

	@Override
	public void changeTitle(String title) {
		
	}

	@Override
	public ActionBarView.ActionBarConfig getActionBarConfig() {
		return mActionBarConfig ;
	}

	@Override
	public int getPageIcon() {
		return R.drawable.menu_myself_selector;
	}

	@Override
	public String getPageTitle() {
		return ComicsApplication.getAppContext().getString(R.string.menu_item_title_my_bookshelf);
	}

	@Override
	public void initPage() {
		// Moves an unset page state (0 or below) to 1 and keeps any higher state.
		if (mPageState <= 0) {
			mPageState = 1;
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// A cancelled camera, album or crop activity ends the flow with no upload.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:
			// Camera result: the photo is read from the fixed portrait file, not from the returned
			// intent, and then sent to cropping.
			File tempFile = new File(CachePaths.getImagePath(), PORTRAIT_FILE_NAME);
			startPhotoZoom(Uri.fromFile(tempFile));
			break;
		case ALBUM_REQUEST_CODE:
			// Album result: the picked image's Uri comes from the returned intent, so data must be
			// non-null here.
			startPhotoZoom(data.getData());
			break;
		case CROP_REQUEST_CODE:
			// Crop result: the bitmap arrives in the "data" extra because startPhotoZoom asks for
			// return-data. PNG is lossless, so the quality value 100 is ignored. The Base64 string
			// is the fifth argument of modUserInfo, with the other fields null, and the wait
			// dialog is shown only if the call did not throw.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					modPortraitData = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					modPortraitData.compress(Bitmap.CompressFormat.PNG, 100, baos);
					try {
						String tifb=Base64Utils.encode(baos.toByteArray());
						userInfoAction.modUserInfo(null, null, null, null, tifb,portraitListener);
						showWaitDailog();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the user block opens the portrait picker when signed in and sign-in otherwise;
		// a tap on the change-nick link opens UserInfoActivity when signed in and otherwise only
		// shows a toast.
		case R.id.user_info_layout:
			if (PreferenceManager.getUserID() > 0) {
				setUserIcon();
			} else {
				toLogin();
			}
			break;
		case R.id.line_modnick:
			if(PreferenceManager.getUserID() > 0 ){
				startSetup();
			}else{
				pToast.configure(R.string.no_login, 0).show();
			}
			break;
		case R.id.my_history:
			toHistory();
			break;
		case R.id.my_favorite:
			toFavorite();
			break;
		case R.id.my_download:
			toDownload();
			break;
		case R.id.my_caobar:
			toCaobar();
			break;
		case R.id.my_tucao:
			toPublishedTucao();
			break;
		case R.id.my_caobar_msg:
			toCaobarMsg();

		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.myshelft_layout, null);
		initView(content);
		return content;
	}

	@Override
	public void onDestroy() {
		// The bitmap is recycled only if it is still held and not already recycled, and the
		// observer is removed before the base class tears down.
		if (modPortraitData != null && !modPortraitData.isRecycled()) {
			modPortraitData.recycle();
			modPortraitData = null;
		}
		
		UserInfoObservable.instance().deleteObserver(mUserInfoChange);
		
		super.onDestroy();
	}

	@Override
	public void onIntoPage() {
		
	}

	@Override
	public void onLeavePage() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	public void resetTitle() {
		
	}

	@Override
	public ActionBarView.ActionBarConfig restoreActionBarConfig() {
		return null;
	}
	
	/**
	 * Needs initView to have run, since pToast is created there.
	 */
	public void toastIfNotLoggedIn() {
		if ( PreferenceManager.getUserID() <= 0) {
			pToast.configure(R.string.no_login, 0).show();
		}
	}
	
	protected void setUserPortrait(String url, ImageView headerIcon) {
		// A null or empty url leaves the image view unchanged. Otherwise Universal Image Loader
		// shows user_default while loading, on failure and for an empty Uri, caches in memory and
		// on disk, and draws the image with 100-pixel rounded corners.
		if (!TextUtils.isEmpty(url)) {
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			        .cacheInMemory(true).cacheOnDisc(true)
			        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
			        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
			        .showImageOnFail(R.drawable.user_default)
			        .showImageOnLoading(R.drawable.user_default)
			        .showImageForEmptyUri(R.drawable.user_default).build();
			
			ImageLoader.getInstance().displayImage(url, headerIcon, displayOptions);
		}
	}
	
	public void startPhotoZoom(Uri uri) {  
        // Asks another activity to crop the image through the CROP action; the result comes back
        // to onActivityResult under CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        // aspectX,aspectY是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX,outputY是剪裁图片的宽高  
        intent.putExtra("outputX", 320);  
        intent.putExtra("outputY", 320);  
        // return-data asks for the cropped 320x320 bitmap inline in the result extras, which the
        // CROP_REQUEST_CODE branch reads under "data".
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, CROP_REQUEST_CODE);  
    }
}
