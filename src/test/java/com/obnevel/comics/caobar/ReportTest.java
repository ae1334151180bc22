package com.obnevel.comics.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.openBoard;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post from its board: the empty-reason check, then a reason sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class ReportTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    @Test
    public void otherReasonNeedsTextThenAReasonIsSent() throws Exception {
        signIn(1, "阿青");
        Activity board = openBoard(2, "剑客的新招式叫什么？");
        Screens.tap(board, "举报");
        Activity activity = Screens.openNext(board);
        assertTrue(activity instanceof CaobarAccusationActivity);
        activity.findViewById(R.id.accusation_type_other).performClick();
        activity.findViewById(R.id.actionbar_right).performClick();
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.accusation_type_harassment_abuse).performClick();
        activity.findViewById(R.id.actionbar_right).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
