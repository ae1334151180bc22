package com.obnevel.comics.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.my.view.ShelfJobsTest;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.widget.ReaderViewPage;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Leaving the reader saves the reading position and, signed in, pushes it to the server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderHistoryTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void leavingSavesTheReadingPositionAndPushesItWhenSignedIn() throws Exception {
        ShelfJobsTest.signIn();
        Activity from = Robolectric.setupActivity(Activity.class);
        Source source = new Source();
        source.comicId = 1;
        source.name = "dm5";
        source.index = 2;
        ReaderController.getInstance().startReaderActivity(from, source);
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        ReaderViewPage pager = (ReaderViewPage) controller.get().findViewById(R.id.vertical_reader_viewpager);
        ReaderJobsTest.waitFor(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        ReadHistoryDao dao = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        ReaderJobsTest.waitFor(() -> dao.checkHistory(1) != null && dao.checkHistory(1).pictureIndex == 2);
        assertEquals(2, dao.checkHistory(1).index);
        ReaderJobsTest.waitFor(() -> ShelfJobsTest.serverList("getHistoryList").contains("\"pictureIndex\":2"));
    }
}
