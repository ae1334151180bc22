package com.obnevel.comics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.testsupport.ServerRule;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A crash is written to the log folder by the handler the app installs; the next start reports it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void crashIsLoggedThenReportedOnce() throws Exception {
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("reader crashed"));
		File logs = new File(CachePaths.getLogPath());
		final File[] written = logs.listFiles();
		assertEquals(1, written.length);
		assertTrue(written[0].getName().startsWith("crash-"));
		assertTrue(CrashHandler.readFile(written[0]).contains("reader crashed"));

		// The next start of the app reports it.
		Robolectric.buildActivity(MainFrameActivity.class).setup();
		SignInTest.waitFor(() -> !written[0].exists());
		File[] after = logs.listFiles();
		assertEquals(1, after.length);
		assertTrue(after[0].getName().startsWith("_"));
	}
}
