package com.obnevel.comics.my.view.publishedtucao;

import static com.obnevel.comics.caobar.CaobarTesting.openFromMyPage;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My published posts, opened from the app's "my" page; a post opens as the author's own. */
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
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TucaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("accountId", -1));
    }
}
