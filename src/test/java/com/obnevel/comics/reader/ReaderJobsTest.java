package com.obnevel.comics.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.bean.Chapter;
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

import java.util.ArrayList;
import com.obnevel.comics.res.ViewIds;
import org.robolectric.shadows.ShadowDialog;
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
        return open(index, null);
    }

    /** The same with a given chapter list, as the download detail opens its downloaded chapters. */
    ReaderActivity open(int index, List<Chapter> chapters) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        Source source = new Source();
        source.comicId = 1;
        source.name = "dm5";
        source.comicName = "海风少年";
        source.index = index;
        source.chapters = chapters;
        ReaderController.getInstance().startReaderActivity(from, source);
        Intent started = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(ReaderActivity.class, started).setup();
        waitFor(() -> ReaderController.getInstance().checkModelEnable(true) && pager().getAdapter().getCount() > 0
                && ((com.obnevel.comics.reader.adapter.VerticalPageAdapter) pager().getAdapter()).getPrimaryView() != null);
        return controller.get();
    }

    private ReaderSettings model() {
        return ReaderController.getInstance().getReaderModel();
    }

    ReaderViewPage pager() {
        return (ReaderViewPage) controller.get().findViewById(R.id.vertical_reader_viewpager);
    }

    private Fragment helpChild() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.reader_container_layout);
    }

    @Test
    public void readsPageByPageTapsTheBarsAndShowsTheStatusLine() throws Exception {
        ReaderActivity activity = open(0);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, model().pictureIndex);
        assertEquals("3/3", text(activity.findViewById(R.id.page_grade)));

        Fragment title = activity.getSupportFragmentManager().findFragmentById(R.id.reader_title_fragment);
        Fragment status = activity.getSupportFragmentManager().findFragmentById(R.id.reader_bottomstate_fragment);
        ImageView page = (ImageView) ((com.obnevel.comics.reader.adapter.VerticalPageAdapter) pager().getAdapter())
                .getPrimaryView().findViewById(R.id.reader_photoview);
        waitFor(() -> page.getDrawable() != null);
        swipe(page, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.isVisible() && !status.isVisible());
        swipe(page, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!title.isVisible() && status.isVisible());

        // The status line also shows the used battery share, the network type and the time.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 100));
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> activity.getString(R.string.network_type_wifi).equals(text(activity.findViewById(R.id.network_type))));
        assertEquals(70, ((android.widget.ProgressBar) activity.findViewById(R.id.battery)).getProgress());
        assertTrue(text(activity.findViewById(R.id.live_time)).matches("\\d\\d:\\d\\d"));
    }

    /** The toolbar's turn button asks for the other orientation; the system then changes the configuration. */
    private void turn(ReaderActivity activity, int requested, String qualifiers) {
        activity.findViewById(R.id.reader_change_screen).performClick();
        assertEquals(requested, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged slowly up the list by distance pixels, then held still and lifted. */
    private static void dragUp(View list, int distance) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0; moved < distance; ) {
            moved = Math.min(distance, moved + 20);
            time += 500;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - moved, 0));
        }
        time += 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y - distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landscapeListFollowsScrollingAndTheTurnKeepsThePage() throws Exception {
        // A reader turned by finger: the window is in touch mode.
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        ReaderActivity activity = open(0);
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        turn(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, "+land");
        assertTrue(controller.get() == activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.reader_content) instanceof LandReaderFragment);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, PreferenceManager.getScreenDirection());
        ListView pages = (ListView) activity.findViewById(R.id.land_reader_listview);
        View status = activity.findViewById(R.id.page_grade);
        waitFor(() -> pages.getCount() == 3 && pages.getFirstVisiblePosition() == 1 && pages.getChildCount() > 0
                && pages.getChildAt(0).getTag(R.id.reader_check_drawable) != null);
        assertEquals("2/3", text(status));

        View second = pages.getChildAt(0);
        dragUp(pages, second.getBottom() - pages.getHeight() / 2 + 40);
        waitFor(() -> model().pictureIndex == 2);
        assertEquals("3/3", text(status));
        activity.findViewById(R.id.reader_tool_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, shadowOf(activity).getNextStartedActivity().getIntExtra("orientation", -1));

        turn(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, "+port");
        waitFor(() -> pager() != null && pager().getCurrentItem() == 2);
    }

    @Test
    public void readerRebuiltByTheSystemShowsThePageAgain() throws Exception {
        open(0);
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A change the reader does not handle itself (night mode, say) makes the system rebuild it.
        controller.recreate();
        waitFor(() -> pager().getAdapter().getCount() == 3 && pager().getCurrentItem() == 1);
    }

    @Test
    public void pageToolsJumpSplitAndKeepBrightness() throws Exception {
        ReaderActivity activity = open(1);
        activity.findViewById(R.id.reader_progress_page).performClick();
        View indexBar = activity.findViewById(R.id.reader_index_bar);
        waitFor(() -> indexBar.isShown() && indexBar.getWidth() > 0);
        swipe(indexBar, indexBar.getWidth() / 2f, 0);
        assertEquals(2, pager().getCurrentItem());
        assertEquals("3/3", text(activity.findViewById(R.id.page_grade)));

        activity.findViewById(R.id.reader_tool_swap_force).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, model().cutMode);
        assertEquals(6, pager().getAdapter().getCount());
        activity.findViewById(R.id.reader_tool_swap_21).performClick();
        assertFalse(model().enabled);
        // Auto splits only the chapter's wide picture, once it has been seen.
        activity.findViewById(R.id.reader_tool_swap_auto).performClick();
        waitFor(() -> frame(activity) && pager().getAdapter().getCount() == 4);

        SeekBar light = (SeekBar) activity.findViewById(R.id.reader_light_bar);
        light.setProgress(102);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        controller.pause().stop().destroy();
        assertEquals(102, PreferenceManager.getScreenLight());
    }

    @Test
    public void chapterListOpensAChapterWhosePicturesAreNotLoaded() throws Exception {
        ReaderActivity activity = open(0);
        // From a middle page the pager holds all three pages; the chapter jumped to has two.
        pager().setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.reader_chapter_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChapterListFragment list = (ChapterListFragment) helpChild();
        assertNull(model().source.chapters.get(3).pictures);
        list.onSectionClick(null, model().source.chapters.get(3));
        waitFor(() -> model().source.chapters.get(3).pictures != null && pager().getAdapter().getCount() == 2);
        assertEquals(3, model().chapterPosition);
        List<String> held = new ArrayList<String>();
        for (int i = 0; i < pager().getChildCount(); i++) {
            held.add(text(pager().getChildAt(i).findViewById(R.id.reader_page_textveiew)));
        }
        java.util.Collections.sort(held);
        assertEquals(java.util.Arrays.asList("1", "2"), held);
        assertFalse(ReaderController.getInstance().readerNextChapter());
        assertTrue(ReaderController.getInstance().readerPreChapter());
        assertEquals(2, model().chapterPosition);
    }

    @Test
    public void chaptersPassedBeforeTheirPicturesCameGetTheirOwn() throws Exception {
        open(0);
        // Three chapters on before any answer: each answer belongs to the chapter it was asked for.
        assertTrue(ReaderController.getInstance().readerNextChapter());
        assertTrue(ReaderController.getInstance().readerNextChapter());
        assertTrue(ReaderController.getInstance().readerNextChapter());
        waitFor(() -> model().source.chapters.get(1).pictures != null && model().source.chapters.get(2).pictures != null);
        assertEquals(3, model().source.chapters.get(2).pictures.size());
        waitFor(() -> model().source.chapters.get(3).pictures != null && model().source.chapters.get(3).pictures.size() == 2);
    }

    /** A finger put down on view, moved by (dx, dy) in steps and lifted. */
    private static void swipe(View view, float dx, float dy, int steps) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * steps + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(View view, float dx, float dy) {
        swipe(view, dx, dy, 1);
    }

    /** Drags the shown page, once its picture is there and the pager has settled, on past the chapter's edge. */
    private void pushPastTheEdge(float dx) throws Exception {
        ImageView shown = (ImageView) ((com.obnevel.comics.reader.adapter.VerticalPageAdapter) pager().getAdapter())
                .getPrimaryView().findViewById(R.id.reader_photoview);
        waitFor(() -> frame(controller.get()) && shown.getDrawable() != null);
        frame(controller.get());
        swipe(pager(), dx, 0, 6);
    }

    /** The host draws no frames of its own; a screen's frame runs the reader layout's scroller. */
    private static boolean frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    @Test
    public void edgePanelAfterTheLastPageLeadsIntoTheNextChapter() throws Exception {
        ReaderActivity activity = open(0);
        pager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        pushPastTheEdge(-100);
        View panel = activity.findViewById(R.id.reader_last_view);
        waitFor(() -> frame(activity) && activity.findViewById(R.id.reader_body).getScrollX() != 0);
        assertEquals(activity.getString(R.string.read_last_hint, "第2话"), text(panel.findViewById(R.id.reader_front_chapter)));

        swipe(panel.findViewById(R.id.reader_front_hint), -100, 0);
        waitFor(() -> frame(activity) && "第2话".equals(text(activity.findViewById(R.id.chapter))));
        assertEquals(1, model().chapterPosition);
        assertEquals(0, pager().getCurrentItem());
        assertEquals("1/3", text(activity.findViewById(R.id.page_grade)));
    }

    @Test
    public void edgePanelBeforeTheFirstChapterShowsTheBookAndSwipesBack() throws Exception {
        ReaderActivity activity = open(0);
        pushPastTheEdge(100);
        View panel = activity.findViewById(R.id.reader_front_view);
        View body = activity.findViewById(R.id.reader_body);
        waitFor(() -> frame(activity) && body.getScrollX() != 0);
        assertEquals("海风少年", text(panel.findViewById(R.id.reader_front_bookname)));
        assertTrue(panel.findViewById(R.id.reader_front_intro).isShown());

        // The shown part of the panel takes the swipe back.
        swipe(activity.getWindow().getDecorView(), -100, 0);
        waitFor(() -> frame(activity) && body.getScrollX() == 0);
        assertEquals(0, model().chapterPosition);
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

    /** The bar's bookmark panel, once it names the page, saves it as the only bookmark. */
    private BookmarkDao addBookmark(ReaderActivity activity, String page) throws Exception {
        activity.findViewById(R.id.reader_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> page.equals(text(helpChild().getView().findViewById(R.id.bookmark_add_textview))));
        helpChild().getView().findViewById(R.id.bookmark_add_button).performClick();
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        waitFor(() -> marks(dao).size() == 1);
        return dao;
    }

    @Test
    public void bookmarksInSplitModeAddOpenFromAnotherChapterAndDelete() throws Exception {
        ReaderActivity activity = open(1);
        activity.findViewById(R.id.reader_tool_swap_force).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pager().setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        BookmarkDao dao = addBookmark(activity, "第2话 第3页");
        // The chapter's number and the picture (not the half) are kept.
        assertEquals(1, marks(dao).get(0).chapterIndex);
        assertEquals(2, marks(dao).get(0).pictureIndex);

        waitFor(() -> list().getAdapter().getCount() == 1);
        assertTrue(ReaderController.getInstance().readerPreChapter());
        View chapter = activity.findViewById(R.id.chapter);
        waitFor(() -> "第1话".equals(text(chapter)));
        assertFalse(ReaderController.getInstance().readerPreChapter());
        ListView listView = list();
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        waitFor(() -> "第2话".equals(text(chapter)) && pager().getCurrentItem() == 2);
        assertEquals("3/3", text(activity.findViewById(R.id.page_grade)));

        activity.findViewById(R.id.reader_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list().getAdapter().getCount() == 1);
        list().getAdapter().getView(0, null, list()).findViewById(R.id.bookmark_item_delview).performClick();
        waitFor(() -> marks(dao).isEmpty());
    }

    @Test
    public void withOnlySomeChaptersListedChapterNumbersStayApartFromListPositions() throws Exception {
        List<Chapter> downloaded = new java.util.ArrayList<Chapter>();
        for (int number = 1; number <= 2; number++) {
            Chapter chapter = new Chapter();
            chapter.index = number;
            chapter.name = "第" + (number + 1) + "话";
            downloaded.add(chapter);
        }
        ReaderActivity activity = open(2, downloaded);
        assertEquals(1, model().chapterPosition);
        assertEquals("第3话", text(activity.findViewById(R.id.chapter)));
        assertEquals(3, pager().getAdapter().getCount());
        // The chapter-list panel marks the chapter being read.
        activity.findViewById(R.id.reader_chapter_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView chapters = (ListView) helpChild().getView().findViewById(R.id.lv_comicchapter);
        View row = chapters.getAdapter().getView(chapters.getHeaderViewsCount(), null, chapters);
        assertEquals("第3话", text(row.findViewById(R.id.tv_chapter_section_second)));
        assertEquals(R.drawable.shape_border_red,
                shadowOf(row.findViewById(R.id.tv_chapter_section_second).getBackground()).getCreatedFromResId());

        BookmarkDao bookmarks = addBookmark(activity, "第3话 第1页");
        assertEquals(2, marks(bookmarks).get(0).chapterIndex);
        bookmarks.deleteSelectBookMark(marks(bookmarks).get(0));

        controller.pause();
        ReadHistoryDao history = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        // The row keeps the chapter's number (an earlier test's row may still be there).
        waitFor(() -> history.checkHistory(1) != null && history.checkHistory(1).index == 2);
    }

    @Test
    public void screenshotOfThePageOpensTheCaptionScreenUpToTheShareSheet() throws Exception {
        ReaderActivity activity = open(0);
        ImageView shown = (ImageView) ((com.obnevel.comics.reader.adapter.VerticalPageAdapter) pager().getAdapter())
                .getPrimaryView().findViewById(R.id.reader_photoview);
        waitFor(() -> shown.getDrawable() != null);
        activity.findViewById(R.id.reader_tool_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicScreenShotActivity.class.getName(), shot.getComponent().getClassName());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, shot.getIntExtra("orientation", -1));
        Bitmap page = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        Bitmap picture = ReaderController.getInstance().cachedBitmap;
        // The screenshot holds the page's picture.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(color -> color == page.getPixel(40, 60)));

        PicScreenShotActivity caption = Robolectric.buildActivity(PicScreenShotActivity.class, shot).setup().get();
        assertSame(picture, ((BitmapDrawable) ((ImageView) caption.findViewById(R.id.screen_shot_img)).getDrawable()).getBitmap());
        caption.findViewById(R.id.screen_shot_style_1).performClick();
        android.widget.EditText edit = (android.widget.EditText) caption.findViewById(R.id.screen_shot_edit);
        edit.setText("好看");
        assertEquals(caption.getString(R.string.screen_shot_input_count, 2), text(caption.findViewById(R.id.screen_shot_count)));
        caption.findViewById(R.id.screen_shot_ok_btn).performClick();
        ArrayList<View> tips = new ArrayList<View>();
        caption.findViewById(R.id.screen_shot_draw).findViewsWithText(tips, "好看", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tips.size());

        caption.findViewById(ViewIds.actionbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(caption.getString(R.string.printinf_name, "海风少年", "第1话"),
                text(caption.findViewById(R.id.printinfo_name_chapter)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qq_share));
    }
}
