package com.obnevel.comics.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.view.MyShelfFragment;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.util.UserUtil;
import com.wdq.sdfknvbhg.R;

import java.util.Objects;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen's edits, each sent as temp/updateAccount and kept once the server agrees. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Rule
	public ServerRule server = new ServerRule();

	private ActivityController<UserInfoActivity> controller;
	private UserInfoActivity activity;

	@Before
	public void signInAndOpenProfile() throws Exception {
		SignInTest.signInWithQq("profile-1", "原名");
		controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void newNicknameIsKeptAndShown() throws Exception {
		activity.findViewById(R.id.nick_name_layout).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		final NickModActivity nickMod = Robolectric.buildActivity(NickModActivity.class, edit).setup().get();
		// The server's user 2 holds this nick already: the screen stays and says so.
		((TextView) nickMod.findViewById(R.id.nickmod_edittext)).setText("老王");
		nickMod.findViewById(R.id.actionbar_right).performClick();
		final View repeat = nickMod.findViewById(R.id.tv_repeat);
		SignInTest.waitFor(() -> repeat.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, repeat.getVisibility());
		assertEquals("原名", UserManager.instance().getNickName());

		((TextView) nickMod.findViewById(R.id.nickmod_edittext)).setText(" 新名字 ");
		nickMod.findViewById(R.id.actionbar_right).performClick();
		SignInTest.waitFor(() -> nickMod.isFinishing());

		assertEquals("新名字", UserManager.instance().getNickName());
		assertEquals("新名字", SignInTest.silentSignIn(UserManager.instance().getUserId()).nick);
		shadowOf(activity).receiveResult(edit, android.app.Activity.RESULT_OK, null);
		assertEquals("新名字", ((TextView) activity.findViewById(R.id.nick_name)).getText().toString());
	}

	@Test
	public void genderBirthdayAndAreaReachTheServer() throws Exception {
		activity.findViewById(R.id.rela_gender).performClick();
		android.app.Dialog genders = ShadowDialog.getLatestDialog();
		TextView option = (TextView) ((android.view.ViewGroup) genders.findViewById(R.id.line_gender_bottom)).getChildAt(0);
		option.performClick();
		genders.findViewById(R.id.tv_gender_confirm).performClick();
		final TextView gender = (TextView) activity.findViewById(R.id.tv_gender);
		SignInTest.waitFor(() -> gender.getText().length() > 0);

		activity.findViewById(R.id.rela_birth).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm).performClick();
		final TextView birth = (TextView) activity.findViewById(R.id.tv_birth);
		SignInTest.waitFor(() -> birth.getText().length() > 0);

		UserUtil.initArea(RuntimeEnvironment.getApplication());
		SignInTest.waitFor(() -> PreferenceManager.getHasInitArea());
		activity.findViewById(R.id.rela_area).performClick();
		final ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		final ListView provinceList = (ListView) provinces.findViewById(R.id.lv_province);
		SignInTest.waitFor(() -> provinceList.getAdapter().getCount() > 0);
		shadowOf(provinceList).performItemClick(0);
		final CityActivity cities = Robolectric.buildActivity(CityActivity.class,
				shadowOf(provinces).getNextStartedActivity()).setup().get();
		final ListView cityList = (ListView) cities.findViewById(R.id.lv_city);
		SignInTest.waitFor(() -> cityList.getAdapter().getCount() > 0);
		shadowOf(cityList).performItemClick(0);
		final Intent back = shadowOf(cities).getNextStartedActivity();
		// CLEAR_TOP to a single-top screen: the open profile gets the area in onNewIntent.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.getPackageManager()
				.getActivityInfo(back.getComponent(), 0).launchMode);
		controller.newIntent(back);
		final TextView area = (TextView) activity.findViewById(R.id.tv_area);
		SignInTest.waitFor(() -> area.getText().toString().endsWith(back.getStringExtra("cityName")));

		assertEquals("御姐", gender.getText().toString());
		assertEquals("2000-01-01", birth.getText().toString());
		UserInfoModel kept = UserManager.instance().getUserInfo();
		assertEquals(back.getIntExtra("cityID", -1), kept.area.city.getId());
		assertTrue(area.getText().toString().endsWith(back.getStringExtra("cityName")));

		// The server's copy: a silent sign-in answers with the stored profile.
		UserInfoModel server = SignInTest.silentSignIn(kept.id);
		assertEquals("4", server.sex.id);
		assertEquals(kept.birthday, server.birthday);
		assertEquals(kept.area.city.getId(), server.area.city.getId());
	}

	@Test
	public void portraitFromTheAlbumIsSentAsBase64AndShown() throws Exception {
		// The my page's portrait, as the main frame shows the page (module 200).
		final String before = UserManager.instance().getUserInfo().portraitUrl;
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyShelfFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.user_info_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(host).receiveResult(album, android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(320, crop.getIntExtra("outputX", 0));
		shadowOf(host).receiveResult(crop, android.app.Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		SignInTest.waitFor(() -> !Objects.equals(before, UserManager.instance().getUserInfo().portraitUrl));

		UserInfoModel server = SignInTest.silentSignIn(UserManager.instance().getUserId());
		assertEquals(server.portraitUrl, UserManager.instance().getUserInfo().portraitUrl);
		byte[] png = Base64Utils.decode(server.portrait);
		assertEquals(320, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
	}
}
