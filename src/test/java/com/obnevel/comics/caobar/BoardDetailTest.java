package com.obnevel.comics.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.openBoard;
import static com.obnevel.comics.caobar.CaobarTesting.publish;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.util.Arrays;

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
        Screens.closeAll();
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

    @Test
    public void ownPostIsDeletedAfterConfirming() throws Exception {
        signIn(2, "老王");
        final Activity board = openBoard(2, "剑客的新招式叫什么？");
        Screens.tap(board, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(board, () -> !Screens.texts(board).contains("剑客的新招式叫什么？"));
    }

    /** Board 3 showing a post of the user's that could not reach the server. */
    private static Activity boardWithAFailedPost() throws Exception {
        final Activity board = openBoard(3, "今天追了三部新番。");
        Screens.tap(board, "发吐槽");
        Activity post = Screens.openNext(board);
        ((EditText) post.findViewById(R.id.tucao_edit_tucaotext_ed)).setText("发不出去");
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the server is out of reach
        post.findViewById(R.id.actionbar_right).performClick();
        until(board, () -> Screens.texts(board).containsAll(Arrays.asList("发不出去", "发送失败")));
        System.setProperty("http.proxyPort", port);
        return board;
    }

    @Test
    public void aPostThatFailsToSendIsMarkedAndResent() throws Exception {
        signIn(2, "老王");
        final Activity board = boardWithAFailedPost();
        Screens.tap(board, "重发");
        until(board, () -> Screens.texts(board).contains("发不出去") && !Screens.texts(board).contains("发送失败")
                && Screens.viewWithText(board, "评论") != null);
    }

    @Test
    public void aPostThatFailsToSendCanBeDropped() throws Exception {
        signIn(2, "老王");
        final Activity board = boardWithAFailedPost();
        Screens.tap(board, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(board, () -> !Screens.texts(board).contains("发不出去"));
        assertTrue(Screens.texts(board).contains("今天追了三部新番。"));
    }

    @Test
    public void aCommentWrittenInThePostShowsOnTheBoard() throws Exception {
        signIn(1, "阿青");
        final Activity board = openBoard(2, "剑客的新招式叫什么？");
        Screens.tap(board, "评论");
        Activity post = Screens.openNext(board);
        ((EditText) post.findViewById(R.id.tucaodetail_edit_content)).setText("好问题");
        post.findViewById(R.id.tucaodetail_edit_send).performClick();
        until(board, () -> Screens.texts(board).contains("阿青 : 好问题"));
    }

    @Test
    public void ownPostDeletedInThePostScreenLeavesTheBoard() throws Exception {
        signIn(2, "老王");
        final Activity board = openBoard(2, "剑客的新招式叫什么？");
        Screens.tap(board, "评论");
        final Activity post = Screens.openNext(board);
        until(post, () -> Screens.texts(post).contains("剑客的新招式叫什么？"));
        post.findViewById(R.id.tucaodetail_action_bar).findViewById(R.id.actionbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(post, () -> post.isFinishing());
        until(board, () -> !Screens.texts(board).contains("剑客的新招式叫什么？"));
    }

    @Test
    public void pullingUpLoadsTheBoardsNextTwentyPosts() throws Exception {
        signIn(2, "老王");
        for (int i = 0; i < 20; i++) {
            publish(3, "post " + i);
        }
        final Activity board = openBoard(3, "post 19");
        final ListView list = ((PullToRefreshListView) board.findViewById(R.id.caobar_detail_listview)).getRefreshableView();
        until(board, () -> posts(list) == 20);
        list.setSelection(list.getCount() - 1);
        Screens.runLooper(board, 3); // laid out at its end
        Screens.pull(board, board.findViewById(R.id.caobar_detail_listview), -300); // a finger pulls the list up past its end
        until(board, () -> posts(list) == 21);
        assertEquals("今天追了三部新番。", ((TucaoModel) list.getItemAtPosition(list.getCount() - 1 - list.getFooterViewsCount())).content);
    }

    @Test
    public void theBoardsComicOpensFromItsHeader() throws Exception {
        final Activity board = openBoard(1, "主角什么时候出海？");
        board.findViewById(R.id.caobardetail_tocomic).performClick();
        final Activity comic = Screens.openNext(board);
        until(comic, () -> Screens.texts(comic).containsAll(Arrays.asList("海风少年", "第3话")));
    }

    private static int posts(ListView list) {
        int posts = 0;
        for (int i = 0; i < list.getCount(); i++) {
            posts += list.getItemAtPosition(i) instanceof TucaoModel ? 1 : 0;
        }
        return posts;
    }
}
