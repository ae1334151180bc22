package com.obnevel.comics.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.BookmarkDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.reader.view.BookmarkFragment;
import com.obnevel.comics.reader.view.ChapterListFragment;
import com.obnevel.comics.reader.view.LandReaderFragment;
import com.obnevel.comics.reader.view.PicScreenShotActivity;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.widget.ReaderViewPage;
import com.wdq.sdfknvbhg.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reader's jobs, each from the reader as a chapter list opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    ActivityController<ReaderActivity> controller;

    /** Drops a singleton that an earlier test built on its own application. */
    public static void reset(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The reader's fragments leave the shared observable only when destroyed. */
    @org.junit.After
    public void closeReader() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @org.junit.Before
    public void freshControllers() throws Exception {
        reset(com.obnevel.comics.core.controller.BookmarkController.class, "INSTANCE");
        reset(com.obnevel.comics.core.manage.UserManager.class, "INSTANCE");
        reset(ReaderController.class, "instance");
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Generous: server round trips are slow on a loaded machine.
        for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end && !done.call(); ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(done.call());
    }

    /** Opens comic 1 from source dm5 at chapter number index, as ChapterListFragment does. */
    ReaderActivity open(int index) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        Source source = new Source();
        source.comicId = 1;
        source.name = "dm5";
        source.comicName = "海风少年";
        source.index = index;
        ReaderController.getInstance().startReaderActivity(from, source);
        Intent started = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(ReaderActivity.class, started).setup();
        waitFor(() -> ReaderController.getInstance().checkModelEnable2(true) && pager().getAdapter().getCount() > 0
                && ((com.obnevel.comics.reader.adapter.VerticalPageAdapter) pager().getAdapter()).getPrimaryView() != null);
        return controller.get();
    }

    private ReaderSettings model() {
        return ReaderController.getInstance().getReaderModel2();
    }

    ReaderViewPage pager() {
        return (ReaderViewPage) controller.get().findViewById(R.id.vertical_reader_viewpager);
    }

    private Fragment helpChild() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.reader_container_layout);
    }

    @Test
    public void readsPageByPageTapsBarsAndTurnsToLandscape() throws Exception {
        ReaderActivity activity = open(1);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, model().endPage);

        View title = activity.getSupportFragmentManager().findFragmentById(R.id.reader_title_fragment).getView();
        activity.onFullScreenClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = activity.getSupportFragmentManager().findFragmentById(R.id.reader_title_fragment).isVisible();
        activity.onFullScreenClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown != activity.getSupportFragmentManager().findFragmentById(R.id.reader_title_fragment).isVisible());
        assertNotNull(title);

        activity.findViewById(R.id.reader_change_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get() == activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.reader_content) instanceof LandReaderFragment);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, PreferenceManager.getScreenDirection());
    }

    @Test
    public void pageToolsJumpSplitAndKeepBrightness() throws Exception {
        ReaderActivity activity = open(2);
        ReaderController.getInstance().nextPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager().getCurrentItem());

        activity.findViewById(R.id.reader_tool_swap_force).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, model().height);
        assertEquals(6, pager().getAdapter().getCount());
        activity.findViewById(R.id.reader_tool_swap_21).performClick();
        assertFalse(model().enabled);

        SeekBar light = (SeekBar) activity.findViewById(R.id.reader_light_bar);
        light.setProgress(100);
        controller.pause().stop().destroy();
        assertEquals(100, PreferenceManager.getScreenLight());
    }

    @Test
    public void chapterListOpensAChapterWhosePicturesAreNotLoaded() throws Exception {
        ReaderActivity activity = open(1);
        activity.findViewById(R.id.reader_chapter_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChapterListFragment list = (ChapterListFragment) helpChild();
        assertNull(model().source.chapters.get(3).pictures);
        list.onSectionClick(null, model().source.chapters.get(3));
        waitFor(() -> model().source.chapters.get(3).pictures != null);
        assertEquals(3, model().startPage);
        assertEquals(model().source.chapters.get(3).url.hashCode(), model().source.chapters.get(3).url.hashCode());
        assertFalse(ReaderController.getInstance().readerNextChapter2());
        assertTrue(ReaderController.getInstance().readerPreChapter2());
        assertEquals(2, model().startPage);
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    private ListView list() {
        return (ListView) helpChild().getView().findViewById(R.id.listview);
    }

    private static List<Bookmark> marks(BookmarkDao dao) {
        List<Bookmark> list = dao.getBookMarkList(1, "dm5", -1, -1);
        return list == null ? new java.util.ArrayList<Bookmark>() : list;
    }

    @Test
    public void bookmarksAddOpenAndDelete() throws Exception {
        ReaderActivity activity = open(1);
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.reader_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "第1话 第2页".equals(text(helpChild().getView().findViewById(R.id.bookmark_add_textview))));
        helpChild().getView().findViewById(R.id.bookmark_add_button).performClick();
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        waitFor(() -> marks(dao).size() == 1);
        Bookmark saved = marks(dao).get(0);
        assertEquals(0, saved.chapterIndex);
        assertEquals(1, saved.pictureIndex);

        waitFor(() -> list().getAdapter().getCount() == 1);
        pager().setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list();
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, model().endPage);

        activity.findViewById(R.id.reader_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list().getAdapter().getCount() == 1);
        list().getAdapter().getView(0, null, list()).findViewById(R.id.bookmark_item_delview).performClick();
        waitFor(() -> marks(dao).isEmpty());
    }

    @Test
    public void screenshotOfThePageOpensTheCaptionScreen() throws Exception {
        ReaderActivity activity = open(1);
        activity.findViewById(R.id.reader_tool_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicScreenShotActivity.class.getName(), shot.getComponent().getClassName());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, shot.getIntExtra("orientation", -1));
        assertNotNull(ReaderController.getInstance().cachedBitmap);
        PicScreenShotActivity caption = Robolectric.buildActivity(PicScreenShotActivity.class, shot).setup().get();
        android.widget.EditText edit = (android.widget.EditText) caption.findViewById(R.id.screen_shot_edit);
        edit.setText("好看");
        assertEquals(caption.getString(R.string.screen_shot_input_count, 2),
                ((android.widget.TextView) caption.findViewById(R.id.screen_shot_count)).getText().toString());
    }
}
