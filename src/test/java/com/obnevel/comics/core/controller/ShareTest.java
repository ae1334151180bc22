package com.obnevel.comics.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.reader.ReaderJobsTest;
import com.obnevel.comics.reader.adapter.VerticalPageAdapter;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.view.PicScreenShotActivity;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.obnevel.comics.reader.view.VerticalReaderFragment;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.wxapi.WXEntryActivity;
import com.wdq.sdfknvbhg.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a comic from its detail screen and from the reader through the share sheets and the
 * stand-in SDKs, each SDK's answer reported back as the app receives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's start runs: pictures decoded for real
public class ShareTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Each test is a fresh start of the app: no controller kept from an earlier test's screens. */
	@Before
	public void freshControllers() throws Exception {
		ReaderJobsTest.reset(ComicDetailController.class, "INSTANCE");
		ReaderJobsTest.reset(ReaderController.class, "instance");
	}

	/** The detail screen of a comic as a list opens it (id only), with its cover loaded when known. */
	private static ActivityController<ComicDetailActivity> openDetail(int id, boolean known) throws Exception {
		ComicsDetail comic = new ComicsDetail();
		comic.id = id;
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
				.putExtra("comicDetail", comic);
		ActivityController<ComicDetailActivity> controller = Robolectric.buildActivity(ComicDetailActivity.class, open).setup();
		final ImageView cover = (ImageView) controller.get().findViewById(R.id.iv_comicdetail);
		if (known) {
			SignInTest.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
		}
		return controller;
	}

	private static void tapInSheet(int icon) {
		ShadowDialog.getLatestDialog().findViewById(icon).performClick();
	}

	/** The share the SDK answers with by starting an activity of the app. */
	private static Intent answer(Activity activity, Class<?> to) throws Exception {
		SignInTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(to.getName(), answer.getComponent().getClassName());
		return answer;
	}

	private static void toastShown(String text) throws Exception {
		SignInTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weiboShareOfAComicReportsItsResultOnTheDetailScreen() throws Exception {
		ActivityController<ComicDetailActivity> controller = openDetail(1, true);
		controller.get().findViewById(R.id.detail_share).performClick();
		tapInSheet(R.id.iv_weibo_share);
		Intent answer = answer(controller.get(), ComicDetailActivity.class);
		assertTrue((answer.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		controller.newIntent(answer);

		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqAndQZoneReportTheSdksRefusalOnTheMainThread() throws Exception {
		// A comic the server does not know keeps no name, and the SDK refuses a card with no title.
		ComicDetailActivity activity = openDetail(99, false).get();
		for (int icon : new int[] { R.id.iv_qq_share, R.id.iv_qzone_share }) {
			ShadowToast.reset();
			activity.findViewById(R.id.detail_share).performClick();
			tapInSheet(icon);
			toastShown("分享错误");
		}
	}

	@Test
	public void weChatChatAndMomentsSharesReportTheirResults() throws Exception {
		ComicDetailActivity activity = openDetail(1, true).get();
		for (int icon : new int[] { R.id.iv_weixin_share, R.id.iv_friend_share }) {
			ShadowToast.reset();
			activity.findViewById(R.id.detail_share).performClick();
			tapInSheet(icon);
			Robolectric.buildActivity(WXEntryActivity.class, answer(activity, WXEntryActivity.class)).setup();
			toastShown("分享成功");
		}

		System.setProperty("sdk.wechat.installed", "false");
		try {
			activity.findViewById(R.id.detail_share).performClick();
			tapInSheet(R.id.iv_weixin_share);
			toastShown("您未安装微信客户端，无法进行分享");
		} finally {
			System.clearProperty("sdk.wechat.installed");
		}
	}

	@Test
	public void sharesFromTheReadersLastPageAndScreenshotReportTheirResults() throws Exception {
		// As the detail's chapter list opens chapter 1: the source carries the comic's summary.
		Activity chapters = Robolectric.setupActivity(Activity.class);
		Source source = new Source();
		source.comicId = 1;
		source.name = "dm5";
		source.comicName = "海风少年";
		source.summary = "海边小镇的少年为了梦想踏上航海之路。";
		source.index = 1;
		ReaderController.getInstance().startReaderActivity(chapters, source);
		ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class,
				answer(chapters, ReaderActivity.class)).setup();
		try {
			ViewPager pages = (ViewPager) reader.get().findViewById(R.id.vertical_reader_viewpager);
			SignInTest.waitFor(() -> ReaderController.getInstance().checkModelEnable(true) && pages.getAdapter() != null
					&& ((VerticalPageAdapter) pages.getAdapter()).getPrimaryView() != null);
			((VerticalReaderFragment) reader.get().getSupportFragmentManager().findFragmentById(R.id.reader_content))
					.onReachBottom();
			reader.get().findViewById(R.id.reader_last_view).findViewById(R.id.reader_last_sina_weibo_icon).performClick();
			reader.newIntent(answer(reader.get(), ReaderActivity.class));
			toastShown("分享成功");

			ShadowToast.reset();
			reader.get().findViewById(R.id.reader_tool_share).performClick();
			ActivityController<PicScreenShotActivity> shot = Robolectric.buildActivity(PicScreenShotActivity.class,
					answer(reader.get(), PicScreenShotActivity.class)).setup();
			shot.get().findViewById(R.id.actionbar_right).performClick();
			tapInSheet(R.id.iv_weibo_share);
			shot.newIntent(answer(shot.get(), PicScreenShotActivity.class));
			toastShown("分享成功");

			// The screenshot as an image file to WeChat Moments.
			ShadowToast.reset();
			shot.get().findViewById(R.id.actionbar_right).performClick();
			tapInSheet(R.id.iv_friend_share);
			Robolectric.buildActivity(WXEntryActivity.class, answer(shot.get(), WXEntryActivity.class)).setup();
			toastShown("分享成功");
		} finally {
			reader.pause().stop().destroy();
		}
	}
}
