package com.obnevel.comics.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.observer.UserInfoObservable;
import com.wdq.sdfknvbhg.R;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-out from the profile screen: the confirm clears the local user and tells the observers. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

	@Test
	public void confirmedSignOutLeavesNoUser() {
		UserInfoModel user = new UserInfoModel();
		user.id = 7;
		user.nick = "reader";
		UserManager.instance().setUserInfo(user);
		PreferenceManager.setUserID(7);
		PreferenceManager.setUserNick("reader");
		final Object[] told = { "none" };
		Observer observer = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				told[0] = arg;
			}
		};
		UserInfoObservable.instance().addObserver(observer);
		try {
			UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
			activity.findViewById(R.id.rela_sign_out).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_signout_confirm).performClick();
			ShadowLooper.idleMainLooper();

			assertEquals(-1L, PreferenceManager.getUserID());
			assertEquals("", PreferenceManager.getUserNick());
			assertNull(UserManager.instance().getUserInfo());
			assertNull(told[0]);
			assertTrue(activity.isFinishing());
		} finally {
			UserInfoObservable.instance().deleteObserver(observer);
		}
	}
}
