package com.obnevel.comics.my.view.caobarmsg;

import static com.obnevel.comics.caobar.CaobarTesting.comment;
import static com.obnevel.comics.caobar.CaobarTesting.openFromMyPage;
import static com.obnevel.comics.caobar.CaobarTesting.rows;
import static com.obnevel.comics.caobar.CaobarTesting.shown;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My caobar messages, opened from the app's "my" page, and a reply written under a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class MessagesTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    private static Activity open() {
        return openFromMyPage("槽吧消息");
    }

    @Test
    public void aReplyToACommentMessageReachesItsAuthor() throws Exception {
        signIn(1, "阿青");
        Activity activity = open();
        final View root = activity.getWindow().getDecorView();
        until(() -> texts(root).contains("下一话更好看。"));
        assertTrue(texts(root).contains("欢迎来到槽吧，发言请遵守社区规则。"));
        shown(root, "评论").performClick();
        ((EditText) activity.findViewById(R.id.caobar_msg_edit_content)).setText("谢谢");
        activity.findViewById(R.id.caobar_msg_edit_send).performClick();
        until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        signIn(2, "老王");
        final View theirs = open().getWindow().getDecorView();
        until(() -> texts(theirs).contains("谢谢"));
    }

    @Test
    public void aCommentOnMyPostShowsTheCommentInMyMessages() throws Exception {
        signIn(3, "小米");
        comment(1, "画得真好");

        signIn(2, "老王");
        final View mine = open().getWindow().getDecorView();
        until(() -> texts(mine).contains("画得真好"));
        assertTrue(texts(mine).containsAll(Arrays.asList("小米", "海风少年")));
        assertFalse(texts(mine).contains("第二话的大海画得太好了！"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTwentyMessages() throws Exception {
        signIn(3, "小米");
        for (int i = 0; i < 21; i++) {
            comment(1, "第" + i + "条");
        }
        signIn(2, "老王");
        final Activity messages = open();
        final ListView list = (ListView) messages.findViewById(R.id.caobar_msg_list);
        until(messages, () -> rows(list) == 20);
        list.setSelection(list.getCount() - 1); // scrolled to its end
        until(messages, () -> rows(list) == 21);
    }
}
