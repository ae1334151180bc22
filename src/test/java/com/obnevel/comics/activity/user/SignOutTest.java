package com.obnevel.comics.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.view.MyShelfFragment;
import com.obnevel.comics.testsupport.ServerRule;
import com.tencent.tauth.Tencent;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-out from the profile screen: the confirm ends the QQ session, clears the local user and
 * the my page shows signed-out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void confirmedSignOutLeavesNoUser() throws Exception {
		SignInTest.signInWithQq("leaving-1", "要走的人");
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyShelfFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final TextView nick = (TextView) host.findViewById(R.id.tv_nick);
		assertEquals("要走的人", nick.getText().toString());

		UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		activity.findViewById(R.id.rela_sign_out).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_signout_confirm).performClick();
		SignInTest.waitFor(() -> host.getString(R.string.no_login).equals(nick.getText().toString()));

		assertEquals(host.getString(R.string.no_login), nick.getText().toString());
		assertEquals(-1L, PreferenceManager.getUserID());
		assertEquals("", PreferenceManager.getUserNick());
		assertNull(UserManager.instance().getUserInfo());
		assertFalse(Tencent.createInstance(AppConstants.appId, RuntimeEnvironment.getApplication()).isSessionValid());
		assertTrue(activity.isFinishing());
	}
}
