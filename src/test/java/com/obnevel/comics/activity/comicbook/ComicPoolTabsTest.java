package com.obnevel.comics.activity.comicbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.comiclist.ComicListActivity;
import com.obnevel.comics.activity.studio.StudioDetailActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

/** The comics pool's tabs as the app opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComicPoolTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private MainFrameActivity openTab(String tab) {
        MainFrameActivity activity = Screens.startApp();
        assertTrue(Screens.waitForText(activity, "海风少年"));
        Screens.tap(activity, tab);
        Screens.runLooper(activity, 20);
        return activity;
    }

    @Test
    public void latestTabPulledDownReloadsAndTellsTheNewCount() {
        MainFrameActivity activity = Screens.startApp();
        assertTrue(Screens.waitForText(activity, "海风少年"));

        Screens.pull(activity, activity.findViewById(R.id.pull_gridview), 400);

        Screens.waitForText(activity, "今日新增7本漫画");
        List<String> texts = Screens.texts(activity);
        // All seven comics are new since the first refresh.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("今日新增7本漫画", "海风少年")));
    }

    @Test
    public void studioTabsListTheirOriginsAndOpenAFanGroup() {
        MainFrameActivity activity = openTab("国漫");
        assertTrue(Screens.waitForText(activity, "长安夜行", "山海食堂", "墨韵工作室"));

        Screens.tap(activity, "汉化");
        Screens.runLooper(activity, 20);
        Screens.waitForText(activity, "猫咪侦探社", "放课后乐队", "星光汉化组");
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("猫咪侦探社", "放课后乐队", "星光汉化组")));
        assertFalse(texts.contains("长安夜行"));

        Screens.tap(activity, "星光汉化组");
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudioDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(1, group.getIntExtra("studioId", 0));
    }

    @Test
    public void topicOpensItsComics() {
        MainFrameActivity activity = openTab("专题");
        Screens.tap(activity, "热血冒险");

        Activity list = Screens.openNext(activity);
        assertTrue(list instanceof ComicListActivity);
        Screens.waitForText(list, "热血冒险", "海风少年", "剑与星辰", "长安夜行");
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热血冒险", "海风少年", "剑与星辰", "长安夜行")));
        assertFalse(texts.contains("樱花坂的约定"));
    }

    /** Opens the list behind the item and leaves it before its request fails. */
    private void leaveListBeforeItsRequestFails(String tab, String item) throws Exception {
        MainFrameActivity activity = openTab(tab);
        // A server that takes the request and never answers.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        Screens.tap(activity, item);
        ActivityController<ComicListActivity> list = Robolectric.buildActivity(ComicListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();

        list.pause().stop().destroy();
        // The request fails only now, after the list screen is gone.
        silent.close();
        Screens.runLooper(activity, 20);
    }

    @Test
    public void leavingATopicBeforeItsRequestFailsDoesNotCrash() throws Exception {
        leaveListBeforeItsRequestFails("专题", "热血冒险");
    }

    @Test
    public void leavingACategoryBeforeItsRequestFailsDoesNotCrash() throws Exception {
        leaveListBeforeItsRequestFails("分类", "恋爱");
    }

    @Test
    public void categoryOpensItsComics() {
        MainFrameActivity activity = openTab("分类");
        Screens.tap(activity, "恋爱");

        Activity list = Screens.openNext(activity);
        Screens.waitForText(list, "恋爱", "樱花坂的约定");
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("恋爱", "樱花坂的约定")));
        assertFalse(texts.contains("剑与星辰"));
    }

    @Test
    public void latestTabShowsItsCachedListFirst() {
        assertTrue(Screens.waitForText(Screens.startApp(), "海风少年"));
        Screens.closeAll();
        System.setProperty("http.proxyPort", "1");

        MainFrameActivity activity = Screens.startApp();

        assertTrue(Screens.waitForText(activity, "海风少年", "长安夜行", "猫咪侦探社"));
    }

    @Test
    public void categoriesShowFromTheOfflineCacheWithoutTheServer() {
        assertTrue(Screens.waitForText(openTab("分类"), "热血"));
        Screens.closeAll();
        // The server is gone: every request fails to connect.
        System.setProperty("http.proxyPort", "1");

        MainFrameActivity activity = openTab("分类");

        assertTrue(Screens.waitForText(activity, "热血", "恋爱", "搞笑"));
    }

    @Test
    public void pullingUpAShortListReachesTheBottom() {
        MainFrameActivity activity = openTab("国漫");
        View list = activity.findViewById(R.id.chinesization_listview);

        // The first drag scrolls the list to its end, the second pulls for more.
        Screens.pull(activity, list, -400);
        Screens.pull(activity, list, -400);

        final String bottom = activity.getString(R.string.isbottom);
        assertTrue(Screens.waitFor(activity, () -> bottom.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screens.waitForText(activity, "山海食堂"));
    }
}
