package com.obnevel.comics.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The search tab of the comics pool: hot comics, keyword search and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void searchTabShowsHotComicsAndOpensAKeywordsResult() {
        MainFrameActivity activity = Screens.startApp();
        assertTrue(Screens.waitForText(activity, "海风少年"));
        Screens.tap(activity, "淘漫画");
        Screens.runLooper(activity, 20);
        Screens.waitForText(activity, "海风少年", "剑与星辰", "长安夜行");
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("海风少年", "剑与星辰", "长安夜行")));

        ((EditText) activity.findViewById(R.id.search_input)).setText("乐队");
        activity.findViewById(R.id.search_go).performClick();
        Screens.runLooper(activity, 20);
        Screens.waitForText(activity, "汉化组", "放课后乐队", "森田");
        texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("汉化组", "放课后乐队", "森田")));

        Screens.tap(activity, "放课后乐队");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("放课后乐队", ((ComicsDetail) next.getSerializableExtra("comicDetail")).name);
    }

    @Test
    public void searchTabShowsAgainAfterThePagerLetItGo() {
        MainFrameActivity activity = Screens.startApp();
        Screens.tap(activity, "淘漫画");
        assertTrue(Screens.waitForText(activity, "剑与星辰"));
        // Five tabs away the pager destroys the search page's view; coming back builds it again.
        Screens.tap(activity, "新更");
        Screens.tap(activity, "淘漫画");

        assertTrue(Screens.waitForText(activity, "剑与星辰"));
        assertTrue(activity.findViewById(R.id.search_input).isShown());
    }

    @Test
    public void barButtonOfTheComicsPoolOpensTheSearchScreen() {
        MainFrameActivity activity = Screens.startApp();
        Screens.tap(activity, "搜索");

        Activity search = Screens.openNext(activity);
        assertTrue(search instanceof SearchActivity);
        assertTrue(Screens.waitForText(search, "海风少年", "剑与星辰", "长安夜行"));
    }

    @Test
    public void leavingTheSearchScreenBeforeTheHotListFailsIsQuiet() throws Exception {
        // A server that answers the hot list with an error only after the screen is closed.
        ServerRule.answerAfterLeaving(() -> {
            ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
            return () -> search.pause().stop().destroy();
        }, "HTTP/1.0 500 Error\r\nContent-Length: 0\r\n\r\n");
    }
}
