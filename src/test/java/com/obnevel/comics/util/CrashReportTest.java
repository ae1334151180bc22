package com.obnevel.comics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnevel.comics.config.CachePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash is written to the log folder by the handler the app installs; the next start reports it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void crashIsLoggedThenReportedOnce() throws Exception {
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("reader crashed"));
		File logs = new File(CachePaths.getLogPath());
		File[] written = logs.listFiles();
		assertEquals(1, written.length);
		assertTrue(written[0].getName().startsWith("crash-"));
		assertTrue(CrashHandler.readFile(written[0]).contains("reader crashed"));

		CrashHandler.sendCrashReports(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 200 && written[0].exists(); i++) {
			Thread.sleep(20);
		}
		File[] after = logs.listFiles();
		assertEquals(1, after.length);
		assertTrue(after[0].getName().startsWith("_"));
	}
}
