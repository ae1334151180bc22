package com.obnevel.comics.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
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
import org.robolectric.shadows.ShadowDialog;

/** A board as the board list opens it: header, posts, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class BoardDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        signOut();
    }

    private static View open(int caobarId) throws Exception {
        CaoBarModel board = new CaoBarModel();
        board.caobarId = caobarId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoBarDetailActivity.class);
        intent.putExtra("caobarmodel", board);
        final View root = Robolectric.buildActivity(CaoBarDetailActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        until(() -> root.findViewById(R.id.caobar_detail_name_tv) != null
                && ((TextView) root.findViewById(R.id.caobar_detail_name_tv)).length() > 0);
        return root;
    }

    @Test
    public void boardShowsItsHeaderAndNewestPost() throws Exception {
        final View root = open(1);
        until(() -> texts(root).contains("主角什么时候出海？"));
        assertTrue(texts(root).contains("海风少年"));
        assertTrue(texts(root).contains("阿青 : 第四话就出海了。"));
    }

    @Test
    public void followIsSentAtOnceAndCounted() throws Exception {
        signIn(1, "阿青");
        final View root = open(3);
        final Button follow = (Button) root.findViewById(R.id.caobar_detail_follow_btn);
        TextView count = (TextView) root.findViewById(R.id.caobar_detail_follow_count_tv);
        assertEquals("关注", follow.getText().toString());
        assertEquals("2", count.getText().toString());
        follow.performClick();
        until(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void adminIsAskedBeforeUnfollowing() throws Exception {
        signIn(2, "老王");
        final View root = open(1);
        final Button follow = (Button) root.findViewById(R.id.caobar_detail_follow_btn);
        until(() -> "已关注".contentEquals(follow.getText()));
        follow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.admin_notify)));
        assertEquals("已关注", follow.getText().toString());
        dialog.findViewById(R.id.common_dialog_right).performClick();
        until(() -> "关注".contentEquals(follow.getText()));
    }
}
