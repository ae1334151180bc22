package com.obnevel.comics.core.manage.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.comicchapter.StudioChapterListActivity;
import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.shelf.DownloadDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.model.bean.ContentBean;
import com.obnevel.comics.my.view.download.MyDownloadActivity;
import com.obnevel.comics.reader.adapter.VerticalPageAdapter;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.comics.widget.ReaderViewPage;
import com.obnevel.manhuaserver.spider.image.ImageDownLoadFactory;
import com.obnevel.manhuaserver.spider.image.ImageDownloader;
import com.wdq.sdfknvbhg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Chapter downloads started from the chapter list screens, and the download screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private UserDownLoadDao dao;

    @Before
    public void onWifi() {
        wifi(true);
        dao = new UserDownLoadDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the screen until the condition holds: generous, as downloads are slow on a loaded machine. */
    private static void waitFor(Activity activity, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end && !done.call(); ) {
            Screens.runLooper(activity, 1);
        }
        assertTrue(done.call());
    }

    private static void waitForText(Activity activity, String... texts) throws Exception {
        waitFor(activity, () -> Screens.texts(activity).containsAll(Arrays.asList(texts)));
    }

    private int state(int comicId, String source, int chapter) {
        LoaderModel model = dao.getLoaderModel(comicId, source, chapter);
        return model == null ? -1 : model.loadeState;
    }

    /** The comic's page opened by id, as the app opens it, and its source's chapter list. */
    private static Activity chapterList(int comicId, String sourceTitle) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        ComicDetailActivity.startActivity(from, comicId);
        Activity detail = Screens.openNext(from);
        waitForText(detail, sourceTitle);
        Screens.tap(detail, sourceTitle);
        Activity chapters = Screens.openNext(detail);
        waitForText(chapters, "第1话");
        return chapters;
    }

    /** Download mode from the bar, the chapters picked, then the download button. */
    private static void download(Activity chapters, String... names) {
        Screens.tap(chapters, "下载");
        for (String name : names) {
            Screens.tap(chapters, name);
        }
        Screens.tap(chapters, "下载");
    }

    @Test
    public void chaptersDownloadPictureByPictureAndShowInMyDownloads() throws Exception {
        MainFrameActivity app = Screens.startApp();
        waitForText(app, "海风少年");
        Screens.tap(app, "海风少年");
        Activity detail = Screens.openNext(app);
        waitForText(detail, "动漫屋");
        Screens.tap(detail, "动漫屋");
        Activity chapters = Screens.openNext(detail);
        waitForText(chapters, "第1话", "第2话");
        download(chapters, "第1话", "第2话");
        waitFor(chapters, () -> state(1, "dm5", 0) == LoaderModel.STATE_LOADER_COMPLETE
                && state(1, "dm5", 1) == LoaderModel.STATE_LOADER_COMPLETE);
        for (PictureInfo picture : dao.getLoaderModel(1, "dm5", 1).chapter.pictures) {
            assertTrue(CacheUtil.getPictureFile(picture.picture, 0).exists());
        }

        MyDownloadActivity downloads = Screens.open(MyDownloadActivity.class, null);
        ListView list = (ListView) downloads.findViewById(R.id.pull_listview);
        waitFor(downloads, () -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("海风少年", ((TextView) row.findViewById(R.id.tv_comicname)).getText().toString());
        row.findViewById(R.id.linear_downloaded_chapter).performClick();
        DownloadDetailActivity detailScreen = Screens.openNext(downloads);
        ListView rows = (ListView) detailScreen.findViewById(R.id.download_detail_list);
        Map<?, ?> storedChapters = ReflectionHelpers.getField(detailScreen.getSupportFragmentManager()
                .findFragmentById(R.id.download_detail_list_fragment), "chaptersBySource");
        waitFor(detailScreen, () -> rows.getAdapter().getCount() == 3 && !storedChapters.isEmpty());
        // Rows: the source's header, then chapter 2 and chapter 1 (newest first).
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
        Intent reader = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        ReaderSettings model = ReaderController.getInstance().getReaderModel();
        assertEquals("海风少年", model.source.comicName);
        assertEquals(1, model.source.origin);
        assertEquals(0, model.source.index);
        assertEquals(model.source.index, model.source.chapters.get(model.chapterPosition).index);

        // Offline, nothing reaches the server: the reader shows the downloaded pictures.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ReaderActivity readerScreen = Screens.open(ReaderActivity.class, reader);
        ReaderViewPage pager = (ReaderViewPage) readerScreen.findViewById(R.id.vertical_reader_viewpager);
        waitFor(readerScreen, () -> pager.getAdapter() != null && ((VerticalPageAdapter) pager.getAdapter()).getPrimaryView() != null
                && ((ImageView) ((VerticalPageAdapter) pager.getAdapter()).getPrimaryView().findViewById(R.id.reader_photoview)).getDrawable() != null);
    }

    @Test
    public void wifiLossPausesTheChapterListAndTheDownloadDetailResumeAndDeletes() throws Exception {
        Activity chapters = chapterList(3, "动漫屋");
        wifi(false);
        download(chapters, "第1话", "第3话");
        waitFor(chapters, () -> state(3, "dm5", 0) == LoaderModel.STATE_LOADER_PAUSE
                && state(3, "dm5", 2) == LoaderModel.STATE_LOADER_PAUSE);

        wifi(true);
        Screens.tap(chapters, "第1话");
        waitFor(chapters, () -> state(3, "dm5", 0) == LoaderModel.STATE_LOADER_COMPLETE);

        // A chapter of the comic's other source, downloaded earlier.
        dao.saveOrUpdateLoadeInfo(3, 1, "gm8", 2, LoaderModel.STATE_LOADER_COMPLETE, 0, 0, 0, 0);
        // The download detail as my downloads opens it: the paused row's button resumes it.
        Context app = RuntimeEnvironment.getApplication();
        DownloadDetailActivity detail = Screens.open(DownloadDetailActivity.class, new Intent(app, DownloadDetailActivity.class)
                .putExtra("comicDetail", new ComicInfoDao(app).getComicInfo(3)));
        ListView rows = (ListView) detail.findViewById(R.id.download_detail_list);
        // One header a source: dm5, its chapters 3 (paused) and 1; gm8, its chapter 2.
        waitFor(detail, () -> rows.getAdapter().getCount() == 5 && rows.getChildCount() == 5);
        rows.getChildAt(1).findViewById(R.id.downprogress).performClick();
        waitFor(detail, () -> state(3, "dm5", 2) == LoaderModel.STATE_LOADER_COMPLETE);

        detail.findViewById(R.id.download_detail_actionbar).findViewById(R.id.actionbar_right).performClick();
        detail.findViewById(R.id.btn_all).performClick();
        detail.findViewById(R.id.btn_del).performClick();
        waitFor(detail, () -> detail.isFinishing() && state(3, "dm5", 0) == -1 && state(3, "dm5", 2) == -1
                && state(3, "gm8", 2) == -1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPausedChaptersButtonInTheDownloadDetailIsDrawn() throws Exception {
        Activity chapters = chapterList(3, "动漫屋");
        wifi(false);
        download(chapters, "第1话");
        waitFor(chapters, () -> state(3, "dm5", 0) == LoaderModel.STATE_LOADER_PAUSE);
        Context app = RuntimeEnvironment.getApplication();
        DownloadDetailActivity detail = Screens.open(DownloadDetailActivity.class, new Intent(app, DownloadDetailActivity.class)
                .putExtra("comicDetail", new ComicInfoDao(app).getComicInfo(3)));
        ListView rows = (ListView) detail.findViewById(R.id.download_detail_list);
        waitFor(detail, () -> rows.getChildCount() == 2);
        // The layout sets no colours: the defaults draw the ring and the arrow, so some pixel shows.
        View button = rows.getChildAt(1).findViewById(R.id.downprogress);
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        int seen = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                seen += Color.alpha(drawn.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        assertNotEquals(0, seen);
    }

    @Test
    public void aChapterPausedAndResumedWhileQueuedBehindAnotherDownloadCompletes() throws Exception {
        // Another chapter's download holds the engine's thread until it is let go.
        java.util.concurrent.CountDownLatch other = new java.util.concurrent.CountDownLatch(1);
        LoaderEngine.getInstance().submitLoadExecutorTask(new LoadExecutorTask(null) {
            @Override
            public void run() {
                try {
                    other.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // The chapter's pictures come slowly: dm5's downloader takes 1.5 s before each is fetched.
        Map<String, ImageDownloader> downloaders = ReflectionHelpers.getField(
                ReflectionHelpers.getField(ImageDownLoadFactory.instance(), "imageDownloadHelper"), "source2downloaders");
        downloaders.put("dm5", (className, chapterUri, index) -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        });
        try {
            Activity chapters = chapterList(3, "动漫屋");
            download(chapters, "第2话");
            waitFor(chapters, () -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_START);
            Screens.tap(chapters, "第2话");
            waitFor(chapters, () -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_PAUSE);
            Screens.tap(chapters, "第2话");
            waitFor(chapters, () -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_START);
            // The chapter's task runs at once, while the row redrawn for the resume still waits to register.
            other.countDown();
            waitFor(chapters, () -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_COMPLETE);
        } finally {
            downloaders.remove("dm5");
        }
    }

    /**
     * An earlier run stopped (PAUSE) with half of the first chapter's zip on disk (or, unless
     * keepFirstHalf, as many bytes that are not the zip's). The studio comic's page opened by id as
     * the app does, its download list from the page's download button, and a tap on the chapter
     * resumes it; returns once the download task has ended.
     */
    private LoaderModel studioResume(boolean keepFirstHalf) throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        StudioComicsDetailActivity.startById(from, 4);
        Activity detail = Screens.openNext(from);
        waitForText(detail, "第1话");
        Screens.tap(detail, "下载");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        LoaderModel first = null;
        for (LoaderModel model : ((ContentBean) intent.getSerializableExtra("DownloadSource")).loaderModels) {
            if ("第1话".equals(model.chapter.name)) {
                first = model;
            }
        }
        String zip = first.chapter.obnevelFile;
        byte[] whole;
        try (InputStream in = new URL(zip).openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            whole = out.toByteArray();
        }
        File partial = ImageLoader.getInstance().getDiskCache().get(zip);
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(keepFirstHalf ? whole : new byte[whole.length], 0, whole.length / 2);
        }
        dao.saveOrUpdateLoadeInfo(4, 2, "星光汉化组", first.chapter.index, LoaderModel.STATE_LOADER_PAUSE, 0, 0, whole.length, whole.length / 2);

        Activity list = Screens.open(StudioChapterListActivity.class, intent);
        String key = LoaderManager.getCacheKey(first);
        LoadExecutorTask before = LoaderManager.cacheTask.get(key);
        Screens.tap(list, "第1话");
        waitFor(list, () -> {
            LoadExecutorTask task = LoaderManager.cacheTask.get(key);
            return task != null && task != before && !task.isActive();
        });
        // The rest was fetched with Range, so the stored progress reaches the zip's end.
        assertEquals(whole.length, dao.getLoaderModel(4, "星光汉化组", first.chapter.index).loadCompeleteSize);
        return first;
    }

    @Test
    public void studioChapterZipResumesWithRangeAndIsUnzippedBeforeComplete() throws Exception {
        LoaderModel first = studioResume(true);
        assertEquals(LoaderModel.STATE_LOADER_COMPLETE, state(4, "星光汉化组", first.chapter.index));
        for (PictureInfo picture : first.chapter.pictures) {
            assertTrue(CacheUtil.getPictureFile(picture.picture, 0).length() > 0);
        }
    }

    @Test
    public void studioChapterWhoseZipDoesNotUnpackIsNotComplete() throws Exception {
        LoaderModel first = studioResume(false);
        assertNotEquals(LoaderModel.STATE_LOADER_COMPLETE, state(4, "星光汉化组", first.chapter.index));
    }

    @Test
    public void studioChapterWhoseZipDidNotUnpackIsFetchedWholeOnTheNextRun() throws Exception {
        LoaderModel first = studioResume(false);
        // The failed unzip deleted the download, so the next run starts again from the zip's first byte.
        new LoadExecutorTask(first).run();
        assertEquals(LoaderModel.STATE_LOADER_COMPLETE, state(4, "星光汉化组", first.chapter.index));
    }

    @Test
    public void myDownloadsShowsSizesLeavesOutAComicWithoutInfoAndDeletes() throws Exception {
        ComicsDetail stored = new ComicsDetail();
        stored.id = 6;
        stored.name = "长安夜行";
        stored.origin = 4;
        Source source = new Source();
        source.comicId = 6;
        source.name = "墨韵工作室";
        stored.source = new ArrayList<Source>();
        stored.source.add(source);
        new ComicInfoDao(RuntimeEnvironment.getApplication()).addOrUpdateComic(stored);
        dao.saveOrUpdateLoadeInfo(6, 4, "墨韵工作室", 1, LoaderModel.STATE_LOADER_COMPLETE, 0, 0, 0, 0);
        // Downloaded, but its comic's info was never stored.
        dao.saveOrUpdateLoadeInfo(7, 4, "墨韵工作室", 1, LoaderModel.STATE_LOADER_COMPLETE, 0, 0, 0, 0);

        MyDownloadActivity downloads = Screens.open(MyDownloadActivity.class, null);
        waitForText(downloads, "长安夜行");
        ListView list = (ListView) downloads.findViewById(R.id.pull_listview);
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            assertNotEquals(7, ((ComicsDetail) list.getItemAtPosition(i)).id);
        }
        TextView free = (TextView) downloads.findViewById(R.id.tv_remaining_size);
        waitFor(downloads, () -> free.getText().toString().matches("[0-9.]+(MB|G)"));

        // A fan-group comic opens its studio page.
        Screens.tap(downloads, "长安夜行");
        assertEquals(StudioComicsDetailActivity.class.getName(),
                shadowOf(downloads).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(downloads, "编辑");
        downloads.findViewById(R.id.btn_all).performClick();
        downloads.findViewById(R.id.btn_del).performClick();
        waitFor(downloads, () -> state(6, "墨韵工作室", 1) == -1);
    }
}
