package com.obnevel.comics.activity.tucao.ablum;

import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking photos for a post from the device's albums: at most 8 a post, previewed, handed back to the post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class AlbumLimitTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aNinthPhotoIsRefused() throws Exception {
        String[] photos = new String[10];
        for (int i = 0; i < 10; i++) {
            photos[i] = "/sdcard/DCIM/trip/p" + i + ".jpg";
        }
        MediaRows.paths = photos;
        Robolectric.setupContentProvider(MediaRows.class, "media");
        TucaoController.getInstance().initModel(RuntimeEnvironment.getApplication());
        AblumActivity activity = Robolectric.buildActivity(AblumActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        final AdapterView<?> folders = (AdapterView<?>) activity.findViewById(R.id.tucao_ablum_lv);
        until(() -> folders.getCount() > 1 && folders.getChildCount() > 1);
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        final GridView grid = (GridView) activity.findViewById(R.id.tucao_ablum_detail_gv);
        until(() -> grid.getChildCount() >= 9);
        for (int i = 0; i < 8; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertNotEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(grid.getChildAt(8), 8, 8);
        assertEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(8, AblumStateManager.getInstance().getState().albumNames.size());
    }

    @Test
    public void pickedPhotosArePreviewedAndHandedBackToThePost() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip");
        folder.mkdirs();
        MediaRows.paths = new String[3];
        for (int i = 0; i < 3; i++) {
            File photo = new File(folder, "p" + i + ".png");
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
            MediaRows.paths[i] = photo.getPath();
        }
        Robolectric.setupContentProvider(MediaRows.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuCaoActivity.class);
        intent.putExtra("caobarId", 3);
        final Activity post = Screens.open(TuCaoActivity.class, intent);
        post.findViewById(R.id.tucao_album_iv).performClick();
        Screens.runLooper(post, 3);
        GridView slots = (GridView) post.findViewById(R.id.tucao_camera_gv);
        slots.performItemClick(slots.getChildAt(0), 0, 0);

        final Activity album = Screens.openNext(post);
        final AdapterView<?> folders = (AdapterView<?>) album.findViewById(R.id.tucao_ablum_lv);
        until(album, () -> folders.getChildCount() > 1);
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        final GridView grid = (GridView) album.findViewById(R.id.tucao_ablum_detail_gv);
        until(album, () -> grid.getChildCount() == 3);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        album.findViewById(R.id.tucao_ablum_preview_btn).performClick();
        final ViewPager pages = (ViewPager) album.findViewById(R.id.tucao_ablum_preview_vp);
        until(album, () -> pages.isShown() && pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        album.findViewById(R.id.tucao_ablum_confirm_btn).performClick();
        assertTrue(album.isFinishing());

        until(post, () -> TucaoController.getInstance().getPhotoModel().picture.size() == 2);
        Set<String> handed = new HashSet<String>();
        for (PictureInfo picture : TucaoController.getInstance().getPhotoModel().picture) {
            handed.add(picture.picture);
        }
        assertEquals(new HashSet<String>(Arrays.asList(MediaRows.paths[0], MediaRows.paths[2])), handed);
    }
}
