package com.obnevel.comics.activity.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.openCaobar;
import static com.obnevel.comics.caobar.CaobarTesting.publish;
import static com.obnevel.comics.caobar.CaobarTesting.rows;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The followed feed, the caobar module's "关注" tab as the app opens it: posts of the followed boards, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signedIn() {
        CaoBarCacheManager.instance = null;
        signIn(2, "老王");
    }

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    /** Opens the app's caobar module, taps its feed tab and waits for the feed's rows. */
    private static ListView feed(Activity app, int rows) throws Exception {
        Screens.tap(app, "关注");
        return shows(app, rows);
    }

    private static ListView shows(Activity app, int rows) throws Exception {
        final ListView list = pull(app).getRefreshableView();
        until(app, () -> rows(list) == rows);
        return list;
    }

    private static PullToRefreshListView pull(Activity app) {
        return (PullToRefreshListView) app.findViewById(R.id.focus_pull_lv);
    }

    private static TucaoModel post(ListView list, int row) {
        return (TucaoModel) list.getItemAtPosition(list.getHeaderViewsCount() + row);
    }

    @Test
    public void feedShowsFollowedBoardsNewestFirst() throws Exception {
        Activity app = openCaobar();
        ListView list = feed(app, 4);
        assertEquals("今天追了三部新番。", post(list, 0).content);
        assertEquals("闲聊", post(list, 0).caobar.caobarName);
        Screens.tap(app, "闲聊"); // a card's board opens the board
        final Activity board = Screens.openNext(app);
        assertTrue(board instanceof CaoBarDetailActivity);
        until(board, () -> Screens.texts(board).contains("今天追了三部新番。"));
    }

    @Test
    public void pullingUpLoadsThePageAfterTheFirst() throws Exception {
        for (int i = 0; i < 20; i++) {
            publish(3, "post " + i);
        }
        Activity app = openCaobar();
        ListView list = feed(app, 20);
        list.setSelection(list.getCount() - 1);
        Screens.runLooper(app, 3); // laid out at its end
        Screens.pull(app, pull(app), -300); // a finger pulls the list up past its end
        shows(app, 24);
        assertEquals("第二话的大海画得太好了！", post(list, 23).content);
    }

    @Test
    public void enteringTheFeedAgainCountsTheNewPostsInABanner() throws Exception {
        final Activity app = openCaobar();
        feed(app, 4);
        publish(3, "新番第二集也好看。");
        Screens.tap(app, "槽吧");
        Screens.tap(app, "关注");
        until(app, () -> Screens.texts(app).contains("1条新吐槽"));
    }

    @Test
    public void theFeedShowsFromItsCacheWithoutTheServer() throws Exception {
        feed(openCaobar(), 4);
        Screens.closeAll();
        CaoBarCacheManager.instance = null;
        System.setProperty("http.proxyPort", "1"); // the server is out of reach
        ListView list = feed(openCaobar(), 4);
        assertEquals("今天追了三部新番。", post(list, 0).content);
        assertEquals(2, post(list, 1).pictures.length);
        assertEquals("第四话就出海了。", post(list, 2).comments.get(0).content);
    }

    @Test
    public void theFeedFromItsCacheStaysAsItIsWhenTheAppResumes() throws Exception {
        feed(openCaobar(), 4);
        Screens.closeAll();
        CaoBarCacheManager.instance = null;
        Activity app = openCaobar();
        ListView list = feed(app, 4); // from the cache
        new Instrumentation().callActivityOnPause(app);
        new Instrumentation().callActivityOnResume(app);
        Screens.runLooper(app, 5);
        assertEquals(4, rows(list));
    }

    @Test
    public void pullingUpAfterAFailedRefreshLoadsThePageAfterTheFirst() throws Exception {
        for (int i = 0; i < 20; i++) {
            publish(3, "post " + i);
        }
        final Activity app = openCaobar();
        ListView list = feed(app, 20);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the refresh fails
        final int toasts = ShadowToast.shownToastCount();
        Screens.pull(app, pull(app), 300);
        until(app, () -> ShadowToast.shownToastCount() > toasts);
        System.setProperty("http.proxyPort", port);
        list.setSelection(list.getCount() - 1);
        Screens.runLooper(app, 3);
        Screens.pull(app, pull(app), -300);
        shows(app, 24);
    }

    @Test
    public void anOwnPostDeletedFromTheFeedLeavesIt() throws Exception {
        final Activity app = openCaobar();
        final ListView list = feed(app, 4);
        list.setSelection(list.getHeaderViewsCount() + 1); // the first own post: the second row
        Screens.runLooper(app, 3);
        Screens.tap(app, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        shows(app, 3);
        assertEquals("今天追了三部新番。", post(list, 0).content);
        assertEquals("主角什么时候出海？", post(list, 1).content);
    }

    @Test
    public void signedOutTheFeedOffersSignIn() throws Exception {
        signOut();
        final Activity app = openCaobar();
        Screens.tap(app, "关注");
        until(app, () -> Screens.texts(app).contains("登录后查看关注的吐槽"));
        Screens.tap(app, "登录");
        assertTrue(Screens.openNext(app) instanceof SignInAccountActivity);
    }
}
