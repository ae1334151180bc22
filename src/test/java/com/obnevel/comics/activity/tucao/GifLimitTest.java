package com.obnevel.comics.activity.tucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.tucao.gif.GifController;
import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gif collection holds 50: what is chosen and what is stored count together. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class GifLimitTest {

    @Test
    public void fiftyGifsFitAndAFiftyFirstDoesNot() {
        Context context = RuntimeEnvironment.getApplication();
        GifController gifs = GifController.getInstance();
        gifs.init(context);
        for (int i = 0; i < 20; i++) {
            GifCacheEntity stored = new GifCacheEntity();
            stored.setPath("/sdcard/gif/stored" + i + ".gif");
            GifDBManager.getInstance(context).insert(stored);
        }
        for (int i = 0; i < 30; i++) {
            gifs.getState().selectedPaths.add("/sdcard/gif/new" + i + ".gif");
        }
        assertFalse(gifs.isFull(context));
        gifs.getState().selectedPaths.add("/sdcard/gif/stored0.gif");
        assertTrue(gifs.isFull(context));
        gifs.saveToDb();
        assertEquals(50, gifs.getDbSize(context));
    }
}
