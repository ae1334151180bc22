package com.obnevel.comics.activity.tucao.ablum;

import static com.obnevel.comics.caobar.CaobarTesting.shown;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.caobar.CaobarTesting.MediaRows;
import com.obnevel.comics.core.controller.TucaoController;
import com.wdq.sdfknvbhg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Picking photos for a post from the device's albums: at most 8 a post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class AlbumLimitTest {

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
}
