package com.obnevel.comics.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obnevel.comics.base.ApplicationHolder;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** What the callers build on: folders they append names to, files they walk, dates they pick. */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void cacheFoldersLieInTheAppsStorage_andAreWalkedWhole() throws Exception {
        ApplicationHolder.setApplication(RuntimeEnvironment.getApplication());
        String tmp = CachePaths.getSendTmpPath();
        // CrashReportThread and TuCaoActivity append file names directly.
        assertTrue(tmp.endsWith("/"));
        assertTrue(new File(tmp).isDirectory());
        assertTrue(CachePaths.getLogPath().startsWith(new File(tmp).getParent()));

        new File(tmp + "a.jpg").createNewFile();
        new File(tmp + "sub").mkdirs();
        new File(tmp + "sub/b.jpg").createNewFile();
        List<File> files = new ArrayList<File>();
        FileUtil.parseFileToList(tmp, files);
        assertEquals(2, files.size());
        FileUtil.parseFileToList(tmp + "missing", files);
        assertEquals(2, files.size());
    }

    @Test
    public void birthdaysGoThroughThePickerAndBack() {
        assertEquals(Arrays.toString(new int[] {-1, -1, -1}), Arrays.toString(DateUtils.getYearMonthDay(0)));
        long millis = DateUtils.parseDate("1995-03-7", "yyyy-MM-dd").getTime();
        int[] ymd = DateUtils.getYearMonthDay(millis);
        assertEquals(1995, ymd[0]);
        assertEquals(Calendar.MARCH, ymd[1]);
        assertEquals(7, ymd[2]);
        assertNull(DateUtils.parseDate("not a date", "yyyy-MM-dd"));
    }
}
