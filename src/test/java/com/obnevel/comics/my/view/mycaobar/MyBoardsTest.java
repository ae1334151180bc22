package com.obnevel.comics.my.view.mycaobar;

import static com.obnevel.comics.caobar.CaobarTesting.openFromMyPage;
import static com.obnevel.comics.caobar.CaobarTesting.shown;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.my.view.mycaobar.manager.CaobarHandleActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The boards I run, opened from the app's "my" page, and a report on one of them handled: the board's report count goes down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class MyBoardsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    @Test
    public void aReportOnMyBoardIsIgnored() throws Exception {
        signIn(1, "阿青");
        MyCaobarActivtiy activity = (MyCaobarActivtiy) openFromMyPage("我的槽吧");
        final View root = activity.getWindow().getDecorView();
        until(() -> texts(root).contains("海风少年"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.mycaobar_mannager_report)).getText().toString());
        activity.findViewById(R.id.mycaobar_manager_report_layout).performClick();
        Intent handle = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(1, handle.getIntExtra("caobarId", -1));
        Activity reports = Screens.openNext(activity);
        assertTrue(reports instanceof CaobarHandleActivity);
        final View list = reports.getWindow().getDecorView();
        until(() -> texts(list).contains("第二话的大海画得太好了！"));
        shown(list, "忽略").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(() -> !texts(list).contains("第二话的大海画得太好了！"));
        reports.onBackPressed();
        shadowOf(activity).receiveResult(handle, shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
        until(activity, () -> "0".contentEquals(((TextView) activity.findViewById(R.id.mycaobar_mannager_report)).getText()));
    }

    @Test
    public void aPageOfMyBoardsThatFailsIsAskedForAgain() throws Exception {
        signIn(1, "阿青");
        for (int i = 0; i < 40; i++) {
            HttpURLConnection create = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
                    + "/manhuaserver/app/caobar/createCaobar").openConnection();
            create.setDoOutput(true);
            try (OutputStream out = create.getOutputStream()) {
                out.write(("accountId=1&caobarName=board" + i).getBytes("UTF-8"));
            }
            assertEquals(200, create.getResponseCode());
        }
        MyCaobarActivtiy activity = (MyCaobarActivtiy) openFromMyPage("我的槽吧");
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.maycaobar_mannager_gridview)).getRefreshableView();
        until(activity, () -> grid.getCount() == 40);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the third page fails
        grid.setSelection(39);
        TextView notice = ((ExtralViewLayout) activity.findViewById(R.id.extralViewLayout)).getTextView();
        until(activity, () -> activity.getString(R.string.load_data_fail).contentEquals(notice.getText()));
        System.setProperty("http.proxyPort", port);
        grid.requestLayout();
        until(activity, () -> grid.getCount() == 41);
    }
}
