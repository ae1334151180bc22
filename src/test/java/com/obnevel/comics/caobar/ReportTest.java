package com.obnevel.comics.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post, as the feed and the board open the report screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class ReportTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        signOut();
    }

    @Test
    public void otherReasonNeedsTextThenAReasonIsSent() throws Exception {
        signIn(1, "阿青");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaobarAccusationActivity.class);
        intent.putExtra("tucaoId", 3);
        intent.putExtra("caobarId", 2);
        intent.putExtra("toaccountId", 2);
        intent.putExtra("type", 3);
        Activity activity = Robolectric.buildActivity(CaobarAccusationActivity.class, intent).setup().get();
        activity.findViewById(R.id.accusation_type_other).performClick();
        activity.findViewById(R.id.actionbar_right).performClick();
        assertEquals("举报失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.accusation_type_harassment_abuse).performClick();
        activity.findViewById(R.id.actionbar_right).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
