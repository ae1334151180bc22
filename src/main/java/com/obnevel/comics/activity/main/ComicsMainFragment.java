/*
 * Builds the main screen by handing layout and container ids to its base frame fragment and
 * hanging startup work on the fragment lifecycle. onCreateView signs in with any stored user id
 * and loads modules from an asset. onViewCreated shows the comics resource module and creates the
 * comic-count API. onActivityCreated then creates the feedback action, attaches a slide-menu
 * listener that uses both objects, and starts sync. Feedback replies come back through this
 * fragment's onResponse and update the menu's feedback marker.
 */
package com.obnevel.comics.activity.main;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renribex.slidemenu.OnSlideStateChangeListener;
import com.obnevel.comics.base.frame.ui.AbstractFrameMainFragment;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.FileUtil;
import com.obnevel.comics.base.utils.JacksonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicCountApi;
import com.obnevel.comics.core.api.SignInApi;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.obnevel.comics.feedback.action.FeedbackAction;
import com.obnevel.comics.activity.main.menu.ComicsMenuFragment;
import com.obnevel.comics.feedback.bean.FeedbackHasNewRes;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

/**
 * 主界面
 */
public class ComicsMainFragment extends AbstractFrameMainFragment implements
		OnRequestListener {
	/** 用户登陆接口 */
	private SignInApi mSigninAction;
	/**
	 * Created in onActivityCreated with this fragment as its response listener; the slide listener
	 * uses it when the menu reaches state 2.
	 */
	FeedbackAction mFeedbackAction;

	private static final String TAG = "ComicsMainFragment";

	@Override
	protected int getMenuFragmentId() {
		return R.id.fragment_main_menu;
	}

	@Override
	protected int getMenuFragmentLayoutId() {
		return R.layout.comics_main_menu_fragment;
	}

	@Override
	protected int getPageCurtainFragmentId() {
		return R.id.fragment_main_page;
	}

	@Override
	protected int getPageCurtainFragmentLayoutId() {
		return R.layout.comics_main_page_curtain;
	}

	@Override
	protected int getPageFragmentId() {
		return R.id.fragment_main_page;
	}

	@Override
	protected int getPageFragmentLayoutId() {
		return R.layout.comics_main_page_fragment;
	}

	@Override
	protected int getToolbarFragmentLayoutId() {
		return R.layout.comics_toolbar_fragment;
	}

	@Override
	protected int getToolbarId() {
		return R.id.fragment_main_toolbar;
	}

	ComicCountApi comicCountApi;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showModulePage(Integer
				.valueOf(ModuleKeyConstants.MODULE_ITEM_ID_COMICS_RES), false,
				false);
		// Must exist before the slide menu first reaches offset 1, because the slide listener
		// calls it there; onViewCreated runs before onActivityCreated attaches that listener.
		comicCountApi = new ComicCountApi();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mFeedbackAction = new FeedbackAction(getActivity(), this);
		if (mSlideMenu != null) {
			mSlideMenu.addOnSlideStateChangeListener(new SlideStateChangeListener1(this));
		}

		synCheck();

		Log.i(TAG, "onActivityCreated");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view is built first; init must then run before login, because login uses the
		// sign-in API that init creates.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// 初始化接口对象
		init();
		// 调用登录接口
		login();
		// 通过本地assets里面的配置文件加载模块
		loadModules();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化接口对象
	 */
	private void init() {
		// 登陆接口
		mSigninAction = new SignInApi(new SignInSelfListener(this));
	}

	/**
	 * Static class that holds its fragment explicitly. On a MapUserInfo whose ok flag is true, it
	 * stores the user in UserManager and persists the id and nick. It ignores any other content
	 * type and a false ok flag.
	 */
	static class SignInSelfListener implements OnRequestListener {
		final ComicsMainFragment fragment;

		SignInSelfListener(ComicsMainFragment f) {
			fragment = f;
		}

		@Override
		public void onResponse(String url, int status, Object content,
				int duration, Request orignialRequest,
				Map<String, String> responseHeaders) {
			if (content instanceof MapUserInfo) {

				MapUserInfo userinfo = (MapUserInfo) content;

				if (userinfo.ok) {
					UserManager.instance().setUserInfo(userinfo.data);
					// 保存用户ID和昵称
					PreferenceManager.setUserID(userinfo.data.id);
					PreferenceManager.setUserNick(userinfo.data.nick);
				}
			}
		}

	}

	/**
	 * 登陆请求服务器
	 */
	private void login() {
		long userId = PreferenceManager.getUserID();
		// -1 marks that no user is stored, so sign-in only happens for a known id, sent as its
		// decimal string with the other arguments null.
		if (userId != -1) {
			mSigninAction.signIn(userId + "", null, null, null, null);
		}
	}

	/**
	 * 本地assets里面的配置文件加载模块
	 */
	private void loadModules() {
		String appConfigStr = FileUtil.readFileFormAsset(getActivity(),
				"comics_setting");
		Log.d("ComicsMainFrame", "loadModules() appConfigStr == "
				+ appConfigStr);
		// When the asset read yields null no modules load; otherwise the parsed list goes to the
		// base class's loadModules overload.
		if (appConfigStr != null) {
			AppConfigBean appConfigBean = JacksonUtils.shareJacksonUtils()
					.parseJson2Obj(appConfigStr, AppConfigBean.class);
			loadModules(appConfigBean.modules);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 侧滑菜单状态监听
	 */
	static class SlideStateChangeListener1 implements OnSlideStateChangeListener {
		final ComicsMainFragment fragment;
		/**
		 * Armed flag: true allows one comic-count request, is cleared when the request fires, and
		 * is set again only when the menu returns fully to offset 0.
		 */
		boolean flag;

		SlideStateChangeListener1(ComicsMainFragment f) {
			fragment = f;
			flag = true;
		}

		/** 偏移到1时请求一次漫画数量，回到0后才允许再次请求 */
		@Override
		public void onSlideOffsetChange(float offset) {
			// Example: offsets 0.4, 1.0, 1.0, 0.6, 0.0, 1.0 send two requests, at the first 1.0
			// and at the last.
			if (offset == 1.0F) {
				if (flag) {
					fragment.comicCountApi.requestComicCount();
					flag = false;
				}
			} else if (offset == 0f) {
				flag = true;
			}
		}

		@Override
		public void onSlideStateChange(int state) {
			// Only states 2 and 16 do anything: 2 asks whether the stored user id has new
			// feedback, and 16 hides the soft keyboard.
			switch (state) {
			case 1:
				break;
			case 2:
				long userId = PreferenceManager.getUserID();
				// 检查是否有新反馈
				fragment.mFeedbackAction.getHasNewFeedback(userId);
				break;
			case 4:
				break;
			case 8:
				break;
			case 16:
				// 关闭输入法
				CommonUtils.hideSoftInput(fragment.getActivity(),
						fragment.getView());
				break;
			}
		}

	}

	@Override
	public void onResponse(String url, int status, Object content,
			int duration, Request originalRequest,
			Map<String, String> responseHeaders) {

		Log.i(TAG, "url:" + url);
		if (content != null && content instanceof FeedbackHasNewRes) {
			FeedbackHasNewRes hasNewRes = (FeedbackHasNewRes) content;
			if (hasNewRes != null && hasNewRes.getData() != null) {
				final boolean hasNew = hasNewRes.getData().getResult();
				Log.i(TAG, hasNewRes.toString());
				// The menu's feedback row shows its new-reply dot.
				if (getActivity() != null) {
					// The menu update is posted with runOnUiThread so it changes views on the main
					// thread, and it is skipped when the fragment has no activity.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The menu fragment is looked up by the menu container id each time,
							// and a null result skips the update.
							ComicsMenuFragment menu = (ComicsMenuFragment) getFragmentManager().findFragmentById(getMenuFragmentId());
							if (menu != null) {
								menu.setFeedback(hasNew);
							}
						}
					});
				}
			}
		}

	}

	/**
	 * 同步登录检查
	 */
	private void synCheck() {
		// Any id above 0 starts a full sync. Otherwise, so for 0 as well as -1, the history and
		// favorite database lists are refreshed without a signed-in user.
		if (PreferenceManager.getUserID() > 0) {
			SyncController.instance().startSyncAll();
		} else {
			int version = Build.VERSION.SDK_INT;
			Log.d(TAG, "version = " + version);
			// executeOnExecutor needs API 11, so on API 10 and below nothing runs here.
			if (version > 10) {
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SyncController.instance().notifyHistoryDatabaseList();
						SyncController.instance().notifyFavoriteDatabaseList();
						return null;
					}

				};
				// The two notify calls run in order on the shared fixed pool, off the main thread.
				task.executeOnExecutor(ThreadPoolManager2.getInstance()
						.getFixedPool());
			}

		}

	}

}
