package com.obnevel.comics.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.wxapi.WXEntryActivity;
import com.obnevel.stubserver.ComicsServer;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Weibo and WeChat sign-in from the account screen: the SDK stand-ins grant the account of the
 * setting, the app fetches the user from the sign-in services' stand-in, then signs in at temp/login.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboWeChatSignInTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void setAccount() {
		// The user held in memory is read again from this run's (empty) preferences: signed out.
		UserManager.instance().getUserInfo();
		System.setProperty("sdk.account.id", "4242");
		System.setProperty("sdk.account.name", "微读者");
	}

	@After
	public void clearAccount() {
		System.clearProperty("sdk.account.id");
		System.clearProperty("sdk.account.name");
	}

	@Test
	public void weiboSignInKeepsTheAccountsNick() throws Exception {
		final SignInAccountActivity activity = Robolectric.buildActivity(SignInAccountActivity.class).setup().get();
		activity.findViewById(R.id.linear_sina_signin).performClick();
		SignInTest.waitFor(() -> activity.isFinishing());

		assertTrue(activity.isFinishing());
		assertTrue(PreferenceManager.getUserID() > 0);
		assertEquals("微读者", PreferenceManager.getUserNick());
	}

	@Test
	public void weChatSignInKeepsTheAccountsNick() throws Exception {
		final SignInAccountActivity activity = Robolectric.buildActivity(SignInAccountActivity.class).setup().get();
		activity.findViewById(R.id.linear_weixin_signin).performClick();
		// WeChat answers by starting the app's WXEntryActivity with the granted code.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		SignInTest.waitFor(() -> activity.isFinishing());

		assertTrue(activity.isFinishing());
		assertTrue(PreferenceManager.getUserID() > 0);
		assertEquals("微读者", PreferenceManager.getUserNick());
	}

	@Test
	public void weChatSignInEndsWhenTheAvatarDoesNotLoad() throws Exception {
		System.setProperty("sdk.account.avatar", ComicsServer.HOST + "/manhuaserver/missing/4242.png");
		try {
			final SignInAccountActivity activity = Robolectric.buildActivity(SignInAccountActivity.class).setup().get();
			activity.findViewById(R.id.linear_weixin_signin).performClick();
			Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
			SignInTest.waitFor(() -> !activity.loadingDialog.isShowing());

			assertFalse(activity.loadingDialog.isShowing());
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
			assertEquals(-1L, PreferenceManager.getUserID());
		} finally {
			System.clearProperty("sdk.account.avatar");
		}
	}
}
