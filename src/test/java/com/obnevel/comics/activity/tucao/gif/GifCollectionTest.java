package com.obnevel.comics.activity.tucao.gif;

import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.tucao.TuCaoActivity;
import com.obnevel.comics.caobar.CaobarTesting.MediaRows;
import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;
import com.obnevel.comics.caobar.tucao.view.GifAddActivity;
import com.wdq.sdfknvbhg.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gif collection as the post screen's gif panel opens it: gifs added from the device, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class GifCollectionTest {

    @Before
    public void freshCollection() {
        GifDBManager.instance = null; // the app's singleton outlives a test's database
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The post screen of board 3 with its gif panel shown. */
    private static Activity gifPanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuCaoActivity.class);
        intent.putExtra("caobarId", 3);
        Activity post = Screens.open(TuCaoActivity.class, intent);
        post.findViewById(R.id.tucao_gif_picture_iv).performClick();
        Screens.runLooper(post, 5);
        return post;
    }

    /** The cells of the panel's first page: "+" and the collection's gifs. */
    private static int cells(Activity post) {
        ViewPager pager = (ViewPager) post.findViewById(R.id.tucao_gif_page);
        GridView grid = pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0).findViewById(R.id.tucao_gifpicture_gv);
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /** The empty panel's only cell, "+", opens the screen that adds gifs from the device. */
    private static Activity gifAdd(Activity post) throws Exception {
        until(post, () -> cells(post) == 1);
        ViewPager pager = (ViewPager) post.findViewById(R.id.tucao_gif_page);
        tapItem((GridView) pager.getChildAt(0).findViewById(R.id.tucao_gifpicture_gv), 0);
        return Screens.openNext(post);
    }

    private static int stored() {
        return GifDBManager.getInstance(RuntimeEnvironment.getApplication()).listLatest(0).size();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void gifsAddedFromTheDeviceShowInThePanel() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifs");
        folder.mkdirs();
        for (String name : new String[] {"a.gif", "b.gif"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", new File(folder, name));
        }
        MediaRows.paths = new String[] {folder + "/a.gif", folder + "/b.gif"};
        Robolectric.setupContentProvider(MediaRows.class, "media");
        final Activity post = gifPanel();
        final Activity add = gifAdd(post);
        assertTrue(add instanceof GifAddActivity);
        final AdapterView<?> folders = (AdapterView<?>) add.findViewById(R.id.tucao_ablum_lv);
        until(add, () -> folders.getCount() > 1 && folders.getChildCount() > 1);
        tapItem(folders, 1);
        Screens.runLooper(add, 5);
        final GridView grid = (GridView) add.findViewById(R.id.tucao_gif_ablum_detail_gv);
        until(add, () -> grid.getChildCount() == 2);
        tapItem(grid, 0);
        tapItem(grid, 1);
        Screens.tap(add, "确定");
        until(add, () -> add.isFinishing());
        assertEquals(2, stored());
        until(post, () -> cells(post) == 3);
    }

    @Test
    public void aGifDeletedInTheCollectionLeavesIt() throws Exception {
        for (String path : new String[] {"/sdcard/gifs/a.gif", "/sdcard/gifs/b.gif"}) {
            GifCacheEntity gif = new GifCacheEntity();
            gif.setPath(path);
            GifDBManager.getInstance(RuntimeEnvironment.getApplication()).insert(gif);
        }
        final Activity post = gifPanel();
        until(post, () -> cells(post) == 3);
        Screens.tap(post, "表情设置");

        final Activity collection = Screens.openNext(post);
        final GridView grid = (GridView) collection.findViewById(R.id.tucao_gif_management_gv);
        until(collection, () -> grid.getChildCount() == 2);
        Screens.tap(collection, "编辑");
        grid.getChildAt(0).findViewById(R.id.tucao_gif_management_item_delete_iv).performClick();
        until(collection, () -> grid.getChildCount() == 1 && stored() == 1);
        until(post, () -> cells(post) == 2);
    }

    @Test
    public void aDeviceWithoutGifsSaysSo() throws Exception {
        MediaRows.paths = new String[0];
        Robolectric.setupContentProvider(MediaRows.class, "media");
        final Activity add = gifAdd(gifPanel());
        until(add, () -> Screens.texts(add).contains("没有贴图资源"));
    }
}
