package com.obnevel.comics.activity.tucaodetail.preview;

import static com.obnevel.comics.caobar.CaobarTesting.openBoard;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A post's pictures full screen, opened from the board's picture grid: swipes, a tap for the toolbar, saving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class PicturePreviewTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The pictures of board 2's post, from a tap on its first picture. */
    private static Activity preview() throws Exception {
        final Activity board = openBoard(2, "剑客的新招式叫什么？");
        final GridView grid = (GridView) board.findViewById(R.id.caobar_content_image_gv);
        until(board, () -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Activity preview = Screens.openNext(board);
        final TextView indicator = (TextView) preview.findViewById(R.id.tool_preview_indicator_tv);
        until(preview, () -> "1/2".contentEquals(indicator.getText()));
        return preview;
    }

    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void swipingMovesThePageIndicator() throws Exception {
        final Activity activity = preview();
        final TextView indicator = (TextView) activity.findViewById(R.id.tool_preview_indicator_tv);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.normal_preview_fragment).findViewById(R.id.tucaodetail_preview_vp);
        pager.setCurrentItem(1);
        until(activity, () -> "2/2".contentEquals(indicator.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normal_preview_fragment).getVisibility());
    }

    @Test
    public void aTapShowsTheToolbarWhoseButtonSavesThePicture() throws Exception {
        final Activity activity = preview();
        final View toolbar = activity.findViewById(R.id.tool_preview_toolbar);
        final ImageView photo = (ImageView) activity.findViewById(R.id.tucao_preview_photoview);
        until(activity, () -> photo.getDrawable() != null);
        tap(photo);
        until(activity, () -> toolbar.getVisibility() == View.GONE);
        tap(photo);
        until(activity, () -> toolbar.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tool_preview_download_btn).performClick();
        File saved = new File(CachePaths.getDownloadPath(), "t3a_90_120.png");
        assertTrue(saved.exists());
        assertEquals("图片已保存->" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
