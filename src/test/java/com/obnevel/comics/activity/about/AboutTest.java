package com.obnevel.comics.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.about.widget.AboutUsAcivity;
import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.db.ChapterDao;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.util.CacheUtil;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The About screen: version, cache size and clearing, the update check and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private static File write(File file, int bytes) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
		return file;
	}

	@Test
	public void aboutShowsVersionCacheUpdateAndAgreement() throws Exception {
		final File cached = write(new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "page-1"), 1024 * 1024);
		final File sending = write(new File(CachePaths.getSendTmpPath(), "upload.png"), 512 * 1024);
		// A downloaded page lies in the same folder but is not cache: neither counted nor cleared.
		Chapter chapter = new Chapter();
		chapter.index = 1;
		chapter.pictures = Arrays.asList(new PictureInfo());
		chapter.pictures.get(0).picture = "http://pages.example/1/dm5/1/1.png";
		new ChapterDao(RuntimeEnvironment.getApplication()).saveOrUpdateChapter(1, "dm5", chapter, true);
		new UserDownLoadDao(RuntimeEnvironment.getApplication()).saveOrUpdateLoadeInfo(1, 1, "dm5", 1,
				LoaderModel.STATE_LOADER_COMPLETE, 0, 0, 0, 0);
		File downloaded = CacheUtil.getPictureFile(chapter.pictures.get(0).picture, 0);
		downloaded.getParentFile().mkdirs();
		write(downloaded, 1024 * 1024);
		// Opened from the side menu of the app's start.
		MainFrameActivity app = Screens.startApp();
		app.findViewById(R.id.main_action_bar).findViewById(R.id.actionbar_left).performClick();
		Screens.runLooper(app, 10);
		Screens.tap(app, "关于我们");
		AboutUsAcivity activity = Screens.openNext(app);
		final TextView cache = (TextView) activity.findViewById(R.id.clear_cache_text);
		SignInTest.waitFor(() -> cache.getText().toString().equals("缓存 1.5MB"));

		assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
		assertEquals("缓存 1.5MB", cache.getText().toString());

		activity.findViewById(R.id.clear_cache_layout).performClick();
		SignInTest.waitFor(() -> !cached.exists() && !sending.exists());
		assertFalse(cached.exists());
		assertFalse(sending.exists());
		assertEquals("缓存 0MB", cache.getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertTrue(downloaded.exists());

		activity.findViewById(R.id.feedback_text).performClick();
		assertEquals(activity.getString(R.string.feedback_login), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.bt_check_update).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.about_state_view).performClick();
		Intent agreement = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutStateActivity.class.getName(), agreement.getComponent().getClassName());
		AboutStateActivity state = Robolectric.buildActivity(AboutStateActivity.class, agreement).setup().get();
		assertTrue(shadowOf((WebView) state.findViewById(R.id.about_state_web)).getLastLoadedUrl()
				.endsWith("/agreement/registerAgreement.html"));
	}
}
