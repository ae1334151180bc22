package com.obnevel.comics.activity.main.menu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A known user is signed in again at start with the stored id, and the menu shows the server's user. */
@RunWith(RobolectricTestRunner.class)
public class SilentSignInTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void startSignsTheStoredUserInAgain() throws Exception {
		SignInTest.signInWithQq("known-1", "老读者");
		int id = (int) PreferenceManager.getUserID();
		// Only the id is left from the last run: no user, no nick.
		UserManager.instance().setUserInfo(null);
		PreferenceManager.setUserNick("");

		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		final TextView nick = (TextView) main.findViewById(R.id.menu_nick);
		SignInTest.waitFor(() -> "老读者".equals(nick.getText().toString()));

		assertEquals("老读者", nick.getText().toString());
		UserInfoModel user = UserManager.instance().getUserInfo();
		assertEquals(id, user.id);
		assertEquals("老读者", PreferenceManager.getUserNick());
	}
}
