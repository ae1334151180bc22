package com.obnevel.comics.reader.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnevel.comics.reader.ReaderJobsTest;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.util.CacheUtil;
import com.obnevel.manhuaserver.spider.image.ImageParam;
import com.obnevel.stubserver.ComicsServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page pictures through the image loader with the reader's extra: fetched, kept for offline, cut. */
@RunWith(RobolectricTestRunner.class)
public class ReaderImageLoadingTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static final String CHAPTER = ComicsServer.HOST + "/manhuaserver/chapter/1/dm5/1";

    private static String page(int page) {
        return ComicsServer.HOST + "/manhuaserver/image/page/1/dm5/1/" + page + ".png";
    }

    /** Shows a page as the reader's adapters do and returns the bitmap the view gets. */
    private static Bitmap show(int page, int cutSide, boolean auto, CutEditor editor) throws Exception {
        ImageParam param = new ImageParam("dm5", CHAPTER, page(page), page, auto);
        final AtomicReference<Bitmap> shown = new AtomicReference<Bitmap>();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadHelper.displayImage(param, view, cutSide, 1,
                new SimpleBitmapDisplayer(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        shown.set(loadedImage);
                    }

                }, null, editor);
        ReaderJobsTest.waitFor(() -> shown.get() != null);
        assertTrue(view.getDrawable() != null);
        return shown.get();
    }

    @Test
    public void pageIsFetchedThroughTheLoaderAndKeptInTheReaderFolder() {
        Bitmap bitmap = ImageLoadHelper.loadBitmap(new ImageParam("dm5", CHAPTER, page(0), 0, false));
        assertNotNull(bitmap);
        assertEquals(80, bitmap.getWidth());
        assertTrue(CacheUtil.getPictureFile(page(0), 0).exists());
        assertEquals("reader", CacheUtil.getPictureFile(page(0), 0).getParentFile().getName());
    }

    @Test
    public void halvesAreCutAndAWidePictureIsCutInAutoMode() throws Exception {
        assertEquals(80, show(1, -1, false, null).getWidth());
        assertEquals(80, show(1, 1, false, null).getWidth());

        final List<Integer> reported = new ArrayList<Integer>();
        CutEditor editor = new CutEditor() {
            @Override
            public int chooseCutSide() {
                return -1;
            }

            @Override
            public void onCut(int witch) {
                reported.add(witch);
            }
        };
        assertEquals(80, show(2, 0, true, editor).getWidth());
        assertTrue(reported.isEmpty());
        assertEquals(80, show(1, 0, true, editor).getWidth());
        assertEquals(1, reported.size());
        assertEquals(-1, (int) reported.get(0));
        assertEquals(160, show(1, 0, false, editor).getWidth());
    }
}
