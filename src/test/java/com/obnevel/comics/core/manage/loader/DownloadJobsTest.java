package com.obnevel.comics.core.manage.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.activity.shelf.DownloadDetailActivity;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ChapterController;
import com.obnevel.comics.core.db.ComicInfoDao;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.my.view.download.MyDownloadActivity;
import com.obnevel.comics.reader.ReaderJobsTest;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.ReaderSettings;
import com.obnevel.comics.reader.view.ReaderActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.util.CacheUtil;
import com.wdq.sdfknvbhg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Chapter downloads as the chapter list starts them, and the download screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private UserDownLoadDao dao;

    @Before
    public void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        wifi(true);
        dao = new UserDownLoadDao(app);
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The chapter list's rows for one source, as ChapterListFragment gets them. */
    private static List<LoaderModel> chapterRows(int comicId, String source, int origin) throws Exception {
        final AtomicReference<List<LoaderModel>> rows = new AtomicReference<List<LoaderModel>>();
        ChapterController.instance().setOnLoaderModelCallback(new ChapterController.OnLoaderModelCallback() {
            @Override
            public void onLoaderModelCallback(List<Chapter> chapters, List<LoaderModel> loaderModels) {
                rows.set(loaderModels);
            }
        });
        ChapterController.instance().requestChapterList(comicId, source, origin);
        ReaderJobsTest.waitFor(() -> rows.get() != null);
        return rows.get();
    }

    private int state(int comicId, String source, int chapter) {
        LoaderModel model = dao.getLoaderModel(comicId, source, chapter);
        return model == null ? -1 : model.loadeState;
    }

    /** The comic as its detail page stores it before a download. */
    private static void storeComic(int id, String name, int origin, String sourceName) {
        ComicsDetail detail = new ComicsDetail();
        detail.id = id;
        detail.name = name;
        detail.author = "作者";
        detail.origin = origin;
        Source source = new Source();
        source.comicId = id;
        source.name = sourceName;
        source.title = sourceName;
        source.origin = origin;
        detail.source = new ArrayList<Source>();
        detail.source.add(source);
        new ComicInfoDao(RuntimeEnvironment.getApplication()).addOrUpdateComic(detail);
    }

    @Test
    public void chaptersDownloadPictureByPictureAndShowInMyDownloads() throws Exception {
        storeComic(1, "海风少年", 1, "dm5");
        List<LoaderModel> rows = chapterRows(1, "dm5", 1);
        rows.get(0).isSelect = true;
        rows.get(1).isSelect = true;
        ChapterController.instance().startDownload(1, "dm5", rows, null);
        ReaderJobsTest.waitFor(() -> state(1, "dm5", 1) == LoaderModel.STATE_LOADER_COMPLETE
                && state(1, "dm5", 2) == LoaderModel.STATE_LOADER_COMPLETE);
        for (PictureInfo picture : dao.getLoaderModel(1, "dm5", 2).chapter.pictures) {
            assertTrue(CacheUtil.getPictureFile(picture.picture, 0).exists());
        }

        MyDownloadActivity downloads = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        ListView list = (ListView) downloads.findViewById(R.id.pull_listview);
        ReaderJobsTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("海风少年", ((TextView) row.findViewById(R.id.tv_comicname)).getText().toString());
        row.findViewById(R.id.linear_downloaded_chapter).performClick();
        Intent detail = shadowOf(downloads).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());

        DownloadDetailActivity detailScreen = Robolectric.buildActivity(DownloadDetailActivity.class, detail).setup().get();
        ListView chapters = (ListView) detailScreen.findViewById(R.id.download_detail_list);
        ReaderJobsTest.waitFor(() -> chapters.getAdapter().getCount() == 3);
        Thread.sleep(300);
        chapters.performItemClick(chapters.getAdapter().getView(2, null, chapters), 2, 0);
        Intent reader = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        ReaderSettings model = ReaderController.getInstance().getReaderModel2();
        assertEquals("海风少年", model.source.comicName);
        assertEquals(1, model.source.origin);
        assertEquals(model.source.index, model.source.chapters.get(model.startPage).index);
    }

    @Test
    public void pauseResumeAndWifiLossMoveTheDownloadState() throws Exception {
        storeComic(3, "剑与星辰", 1, "dm5");
        List<LoaderModel> rows = chapterRows(3, "dm5", 1);
        wifi(false);
        rows.get(0).isSelect = true;
        ChapterController.instance().startDownload(3, "dm5", rows, null);
        ReaderJobsTest.waitFor(() -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_PAUSE);

        wifi(true);
        LoaderModel row = dao.getLoaderModel(3, "dm5", 1);
        row.chapter = rows.get(0).chapter;
        LoaderManager.startLoaderState(row, null);
        ReaderJobsTest.waitFor(() -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_COMPLETE);
        LoaderManager.pauseLoaderState(row);
        ReaderJobsTest.waitFor(() -> state(3, "dm5", 1) == LoaderModel.STATE_LOADER_PAUSE);
    }

    @Test
    public void studioChapterZipResumesWithRangeAndIsUnzippedBeforeComplete() throws Exception {
        storeComic(4, "猫咪侦探社", 2, "星光汉化组");
        List<LoaderModel> rows = chapterRows(4, "星光汉化组", 2);
        LoaderModel first = rows.get(0);
        String zip = first.chapter.obnevelFile;
        byte[] whole;
        try (InputStream in = new URL(zip).openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            whole = out.toByteArray();
        }
        // Half of the zip is already on disk from an earlier run that stopped.
        File partial = ImageLoader.getInstance().getDiskCache().get(zip);
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(whole, 0, whole.length / 2);
        }
        first.loadCompeleteSize = whole.length / 2;
        first.loadEndSize = whole.length;
        first.isSelect = true;
        ChapterController.instance().startDownload(4, "星光汉化组", rows, null);
        ReaderJobsTest.waitFor(() -> state(4, "星光汉化组", 1) == LoaderModel.STATE_LOADER_COMPLETE);
        for (PictureInfo picture : first.chapter.pictures) {
            assertTrue(CacheUtil.getPictureFile(picture.picture, 0).length() > 0);
        }
        assertEquals(whole.length, dao.getLoaderModel(4, "星光汉化组", 1).loadEndSize);
    }
}
