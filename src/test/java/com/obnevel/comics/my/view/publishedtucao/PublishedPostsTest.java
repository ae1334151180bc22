package com.obnevel.comics.my.view.publishedtucao;

import static com.obnevel.comics.caobar.CaobarTesting.openFromMyPage;
import static com.obnevel.comics.caobar.CaobarTesting.publish;
import static com.obnevel.comics.caobar.CaobarTesting.rows;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My published posts, opened from the app's "my" page; a post opens as the author's own and takes a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class PublishedPostsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    @Test
    public void myPostsAreListedAndOpenAsMine() throws Exception {
        signIn(2, "老王");
        PublishedTucaoActivity activity = (PublishedTucaoActivity) openFromMyPage("我的吐槽");
        final View root = activity.getWindow().getDecorView();
        until(() -> texts(root).contains("老王 : 剑客的新招式叫什么？"));
        final ListView list = (ListView) activity.findViewById(R.id.published_tucao_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        final Activity post = Screens.openNext(activity);
        assertTrue(post instanceof TucaoDetailActivity);
        ActionBarView bar = (ActionBarView) post.findViewById(R.id.tucaodetail_action_bar);
        assertEquals(R.drawable.actionbar_delele_tucao_selector, bar.getActionBarConfig().rightConfig.backgoundId);
        // a comment written there reaches the post (the update it sends needs no board opened before)
        until(post, () -> Screens.texts(post).contains("剑客的新招式叫什么？"));
        ((EditText) post.findViewById(R.id.tucaodetail_edit_content)).setText("补充一句");
        post.findViewById(R.id.tucaodetail_edit_send).performClick();
        until(post, () -> Screens.texts(post).toString().contains("补充一句"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTwentyPosts() throws Exception {
        signIn(2, "老王");
        for (int i = 0; i < 20; i++) {
            publish(3, "post " + i);
        }
        final Activity mine = openFromMyPage("我的吐槽");
        final ListView list = (ListView) mine.findViewById(R.id.published_tucao_list);
        until(mine, () -> rows(list) == 20);
        list.setSelection(list.getCount() - 1); // scrolled to its end
        until(mine, () -> rows(list) == 22);
    }
}
