package com.obnevel.comics.activity.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.openCaobar;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static com.obnevel.comics.caobar.CaobarTesting.rows;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobar.invalid.InvalidRemindActivity;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.bean.CreateCaobarResponse;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board list, the caobar module's first tab as the app opens it: from the server, from its cache, a closed board. */
@RunWith(RobolectricTestRunner.class)
public class BoardListTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void freshCache() {
        CaoBarCacheManager.instance = null;
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        signOut();
    }

    /** The board list of the module's first tab, once its rows have come. */
    private static ListView boards(Activity app, int rows) throws Exception {
        final ListView list = ((PullToRefreshListView) app.findViewById(R.id.tankbar_pull_lv)).getRefreshableView();
        until(app, () -> rows(list) == rows);
        return list;
    }

    private static String name(ListView list, int row) {
        return ((CaoBarModel) list.getItemAtPosition(list.getHeaderViewsCount() + row)).caobarName;
    }

    @Test
    public void boardsComeFromTheServerMostFollowedFirstAndOpen() throws Exception {
        final Activity app = openCaobar();
        ListView list = boards(app, 4);
        assertEquals("海风少年", name(list, 0));
        assertEquals("闲聊", name(list, 1));
        assertEquals("旧槽吧", name(list, 3));
        Screens.tap(app, "剑与星辰");
        final Activity board = Screens.openNext(app);
        assertTrue(board instanceof CaoBarDetailActivity);
        until(board, () -> Screens.texts(board).contains("剑客的新招式叫什么？"));
    }

    @Test
    public void cachedBoardsShowWithoutTheServer() throws Exception {
        final Activity first = openCaobar();
        until(first, () -> Screens.texts(first).contains("剑与星辰"));
        Screens.closeAll();
        CaoBarCacheManager.instance = null;
        System.setProperty("http.proxyPort", "1"); // the server is out of reach
        final Activity again = openCaobar();
        until(again, () -> Screens.texts(again).contains("剑与星辰"));
    }

    @Test
    public void aClosedBoardOpensItsNotice() throws Exception {
        final Activity app = openCaobar();
        ListView list = boards(app, 4);
        list.setSelection(list.getCount() - 1);
        Screens.tap(app, "旧槽吧");
        final Activity notice = Screens.openNext(app);
        assertTrue(notice instanceof InvalidRemindActivity);
        until(notice, () -> Screens.texts(notice).containsAll(Arrays.asList("旧槽吧", "该槽吧已失效")));
        notice.findViewById(R.id.invalidremind_action_bar).findViewById(R.id.actionbar_left).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void pullingUpLoadsTheNextTwentyBoards() throws Exception {
        signIn(1, "阿青");
        for (int i = 0; i < 18; i++) {
            final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
            new SearchOrCreateAction(RuntimeEnvironment.getApplication()).createCaobar("新槽吧" + i, null, null,
                    new OnRequestListener() {
                        @Override
                        public void onResponse(String url, int type, Object result, int status, Request request,
                                Map<String, String> headers) {
                            answer.add(result);
                        }
                    });
            assertTrue(((CreateCaobarResponse) answer.poll(30, TimeUnit.SECONDS)).ok);
        }
        Activity app = openCaobar();
        ListView list = boards(app, 20);
        list.setSelection(list.getCount() - 1);
        Screens.runLooper(app, 3); // laid out at its end
        Screens.pull(app, app.findViewById(R.id.tankbar_pull_lv), -300); // a finger pulls the list up past its end
        boards(app, 22);
        assertEquals("旧槽吧", name(list, 21));
    }
}
