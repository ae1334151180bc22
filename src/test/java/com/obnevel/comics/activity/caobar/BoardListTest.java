package com.obnevel.comics.activity.caobar;

import static com.obnevel.comics.caobar.CaobarTesting.showPage;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.testsupport.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The board list tab: boards from the server, kept in the cache and shown from it without a server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class BoardListTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void freshCache() {
        CaoBarCacheManager.instance = null;
    }

    @Test
    public void boardsComeFromTheServerMostFollowedFirst() throws Exception {
        final CaoBarPageFragment page = new CaoBarPageFragment();
        final View root = showPage(page);
        until(() -> page.data.size() == 3);
        assertEquals("海风少年", page.data.get(0).caobarName);
        until(() -> texts(root).contains("剑与星辰"));
    }

    @Test
    public void cachedBoardsShowWithoutTheServer() throws Exception {
        final CaoBarPageFragment first = new CaoBarPageFragment();
        showPage(first);
        until(() -> first.data.size() == 3);
        System.setProperty("http.proxyPort", "1"); // the server is out of reach
        CaoBarPageFragment again = new CaoBarPageFragment();
        final View root = showPage(again);
        assertEquals(3, again.data.size());
        until(() -> texts(root).contains("海风少年"));
    }
}
