package com.obnevel.comics.activity.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.comicchapter.StudioChapterListActivity;
import com.obnevel.comics.activity.comicchapter.adapter.ChapterListAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A fan group's page, its comic's detail and download list, opened from the fan-group tab. */
@RunWith(RobolectricTestRunner.class)
public class StudioDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void fanGroupPageOpensItsComicAndItsDownloadList() {
        MainFrameActivity activity = Screens.startApp();
        assertTrue(Screens.waitForText(activity, "海风少年"));
        Screens.tap(activity, "汉化");
        Screens.runLooper(activity, 20);
        Screens.tap(activity, "星光汉化组");

        Activity group = Screens.openNext(activity);
        assertTrue(group instanceof StudioDetailActivity);
        Screens.waitForText(group, "星光汉化组", "作品1部", "猫咪侦探社", "小野寺");
        List<String> texts = Screens.texts(group);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("星光汉化组", "作品1部", "猫咪侦探社", "小野寺")));

        Screens.tap(group, "猫咪侦探社");
        Activity comic = Screens.openNext(group);
        assertTrue(comic instanceof StudioComicsDetailActivity);
        Screens.waitForText(comic, "猫咪侦探社", "小野寺", "第1话", "第2话", "第3话");
        texts = Screens.texts(comic);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("猫咪侦探社", "小野寺", "第1话", "第2话", "第3话")));

        Screens.tap(comic, "下载");
        Activity download = Screens.openNext(comic);
        assertTrue(download instanceof StudioChapterListActivity);
        Screens.waitForText(download, "第1话", "第3话");
        texts = Screens.texts(download);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第1话", "第3话")));
    }

    @Test
    public void downloadListShowsTheProgressOfAChapterOfMoreThanAHundredPictures() {
        LoaderModel model = new LoaderModel();
        model.chapter = new Chapter();
        model.chapter.name = "第1话";
        model.chapter.pictures = Collections.nCopies(150, new PictureInfo());
        model.loadePicIndex = 120;
        ChapterListAdapter adapter = new ChapterListAdapter(RuntimeEnvironment.getApplication(), false);
        adapter.setData(Arrays.asList(model));

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(120, ((SeekBar) row.findViewById(R.id.chapter_progress)).getProgress());
    }
}
