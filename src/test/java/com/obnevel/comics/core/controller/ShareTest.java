package com.obnevel.comics.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a comic from its detail screen through the share sheet and the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void weiboShareOfAComicReportsItsResultOnTheDetailScreen() throws Exception {
		ComicsDetail comic = new ComicsDetail();
		comic.id = 1;
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
				.putExtra("comicDetail", comic);
		ActivityController<ComicDetailActivity> controller = Robolectric.buildActivity(ComicDetailActivity.class, open).setup();
		ComicDetailActivity activity = controller.get();
		final ImageView cover = (ImageView) activity.findViewById(R.id.iv_comicdetail);
		SignInTest.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);

		activity.findViewById(R.id.detail_share).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.iv_weibo_share).performClick();
		Intent answer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ComicDetailActivity.class.getName(), answer.getComponent().getClassName());
		assertTrue((answer.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		controller.newIntent(answer);

		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
