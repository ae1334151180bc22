package com.obnevel.comics.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.api.SignInApi;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.testsupport.ServerRule;
import com.tencent.tauth.Tencent;
import com.wdq.sdfknvbhg.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in from the account screen, through the stand-in SDKs and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Runs the main looper while worker threads (HTTP, image loader) finish; generous, as a loaded
	 * machine is slow.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end && !done.call();) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The QQ sign-in of the account screen, as the account of the SDK setting. */
	public static SignInAccountActivity signInWithQq(String openId, String name) throws Exception {
		// The user held in memory is read again from this run's (empty) preferences, and a QQ
		// session left from an earlier run is closed: the state after a sign-out.
		UserManager.instance().getUserInfo();
		Tencent.createInstance(AppConstants.appId, RuntimeEnvironment.getApplication())
				.logout(RuntimeEnvironment.getApplication());
		System.setProperty("sdk.account.id", openId);
		System.setProperty("sdk.account.name", name);
		try {
			final SignInAccountActivity activity = Robolectric.buildActivity(SignInAccountActivity.class).setup().get();
			activity.findViewById(R.id.linear_tencent_signin).performClick();
			waitFor(() -> activity.isFinishing());
			return activity;
		} finally {
			System.clearProperty("sdk.account.id");
			System.clearProperty("sdk.account.name");
		}
	}

	/** What the server holds for a user: the answer to a silent sign-in with the id. */
	public static UserInfoModel silentSignIn(int id) throws Exception {
		final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
		new SignInApi(new OnRequestListener() {
			@Override
			public void onResponse(String url, int a, Object result, int b, Request request, Map<String, String> m) {
				answer.add(result == null ? "none" : result);
			}
		}).signIn(String.valueOf(id), null, null, null, null);
		return ((MapUserInfo) answer.poll(10, TimeUnit.SECONDS)).data;
	}

	@Test
	public void qqSignInKeepsTheUserTheServerGives() throws Exception {
		// The server's user 1, whose favourites are comics 1 and 4.
		SignInAccountActivity activity = signInWithQq("qq-openid-1", "阿青");

		assertTrue(activity.isFinishing());
		assertEquals(1L, PreferenceManager.getUserID());
		assertEquals("阿青", PreferenceManager.getUserNick());
		assertEquals(1, UserManager.instance().getUserInfo().id);
		// The sync started: the favourites are on this device's shelf.
		final CollectionsDao shelf = new CollectionsDao(RuntimeEnvironment.getApplication());
		final List<Integer> server = Arrays.asList(1, 4);
		waitFor(() -> shelf.getAllCollectIds(1) != null && shelf.getAllCollectIds(1).containsAll(server));
		assertTrue(shelf.getAllCollectIds(1).containsAll(server));
	}

	@Test
	public void withoutWeChatTheAccountScreenOffersItsDownload() throws Exception {
		System.setProperty("sdk.wechat.installed", "false");
		try {
			SignInAccountActivity activity = Robolectric.buildActivity(SignInAccountActivity.class).setup().get();
			activity.findViewById(R.id.linear_weixin_signin).performClick();
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			prompt.findViewById(R.id.tv_wxdownload_confirm).performClick();

			Intent page = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("http://weixin.qq.com/m", page.getDataString());
			assertEquals(-1L, PreferenceManager.getUserID());
		} finally {
			System.clearProperty("sdk.wechat.installed");
		}
	}
}
