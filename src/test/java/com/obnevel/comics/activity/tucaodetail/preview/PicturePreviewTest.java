package com.obnevel.comics.activity.tucaodetail.preview;

import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A post's pictures full screen, opened from the board's picture grid; the indicator follows the swipes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class PicturePreviewTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void swipingMovesThePageIndicator() throws Exception {
        CaoBarModel board = new CaoBarModel();
        board.caobarId = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoBarDetailActivity.class);
        intent.putExtra("caobarmodel", board);
        Activity boardScreen = Robolectric.buildActivity(CaoBarDetailActivity.class, intent).setup().get();
        final View root = boardScreen.getWindow().getDecorView();
        until(() -> root.findViewById(R.id.caobar_content_image_gv) != null
                && ((GridView) root.findViewById(R.id.caobar_content_image_gv)).getChildCount() == 2);
        GridView grid = (GridView) root.findViewById(R.id.caobar_content_image_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(boardScreen).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TucaoDetailPreviewActivity.class, preview).setup().get();
        final TextView indicator = (TextView) activity.findViewById(R.id.tool_preview_indicator_tv);
        until(() -> "1/2".contentEquals(indicator.getText()));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.normal_preview_fragment).findViewById(R.id.tucaodetail_preview_vp);
        pager.setCurrentItem(1);
        until(() -> "2/2".contentEquals(indicator.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.normal_preview_fragment).getVisibility());
    }
}
