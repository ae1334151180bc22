package com.obnevel.comics.activity.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.pullUp;
import static com.obnevel.comics.caobar.CaobarTesting.showPage;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.core.api.TucaoPublishApi;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.testsupport.ServerRule;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The followed feed tab: posts of the boards the user follows, 20 a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class FollowFeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        signOut();
    }

    @Before
    public void signedIn() {
        CaoBarCacheManager.instance = null;
        signIn(2, "老王");
    }

    @Test
    public void feedShowsFollowedBoardsNewestFirst() throws Exception {
        final FollowPageFragment page = new FollowPageFragment();
        showPage(page);
        until(() -> page.mData.size() == 4);
        assertEquals("今天追了三部新番。", page.mData.get(0).content);
        assertEquals("闲聊", page.mData.get(0).caobar.caobarName);
    }

    @Test
    public void pullingUpLoadsThePageAfterTheFirst() throws Exception {
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(20);
        TucaoPublishApi api = new TucaoPublishApi(null);
        for (int i = 0; i < 20; i++) {
            TucaoInfo info = new TucaoInfo();
            info.setContent("post " + i);
            api.requestPublishTucao(RuntimeEnvironment.getApplication(), 3, info, new OnRequestListener() {
                @Override
                public void onResponse(String url, int type, Object result, int status, Request request,
                        Map<String, String> headers) {
                    answers.add(result);
                }
            });
            assertTrue(((MapBase) answers.poll(20, TimeUnit.SECONDS)).ok);
        }
        final FollowPageFragment page = new FollowPageFragment();
        showPage(page);
        until(() -> page.mData.size() == 20);
        pullUp(page.mPullListView);
        until(() -> page.mData.size() == 24);
        assertEquals("第二话的大海画得太好了！", page.mData.get(23).content);
    }
}
