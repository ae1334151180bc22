package com.obnevel.comics.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.openCaobar;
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
import android.widget.EditText;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search or create a board, search posts: from the caobar module's right item, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class SearchOrCreateTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Activity activity;
    private View root;

    @Before
    public void open() {
        signIn(1, "阿青");
        Activity app = openCaobar();
        Screens.tap(app, "搜索或创建槽吧");
        activity = Screens.openNext(app);
        root = activity.getWindow().getDecorView();
    }

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_caobar_edit)).setText(text);
        activity.findViewById(R.id.search_caobar_btn).performClick();
    }

    @Test
    public void boardsAndPostsAreFoundByText() throws Exception {
        search("星辰");
        until(() -> texts(root).contains("剑与星辰"));
        assertTrue(texts(root).contains("“星辰”相关的槽吧"));
        search("出海");
        activity.findViewById(R.id.search_tucao_tab).performClick();
        until(() -> texts(root).contains("小米 : 主角什么时候出海？"));
    }

    @Test
    public void leavingBeforeTheSearchIsAnsweredIsQuiet() throws Exception {
        // A server that answers "no such board" only after the screen is closed.
        String none = "{\"ok\":true,\"data\":[]}";
        ServerRule.answerAfterLeaving(() -> {
            search("新番");
            return Screens::closeAll;
        }, "HTTP/1.0 200 OK\r\nContent-Length: " + none.length() + "\r\n\r\n" + none);
    }

    @Test
    public void aNameWithoutBoardIsCreatedAndOpened() throws Exception {
        search("新番");
        final View create = activity.findViewById(R.id.search_caobar_create);
        until(() -> create.getVisibility() == View.VISIBLE);
        assertTrue(texts(root).contains("创建槽吧“新番”"));
        create.performClick();
        until(() -> activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaoBarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(((CaoBarModel) opened.getSerializableExtra("caobarmodel")).caobarId > 4);
    }
}
