package com.obnevel.comics.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The app's start and its module switching, from MainFrameActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void startShowsTheComicsPoolWithTheServersLatestComics() {
        MainFrameActivity activity = Screens.startApp();

        assertTrue(Screens.waitForText(activity, "海风少年"));
        List<String> texts = Screens.texts(activity);
        // The splash has gone; the comics pool shows its tabs and the latest comics, and the
        // toolbar holds the first three modules of the setting with the pool chosen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新更", "专题", "长安夜行", "第3话", "漫库", "我的", "槽吧")));
        assertTrue(activity.findViewById(R.id.toolbar_btn_1).isSelected());
    }

    @Test
    public void leavingDuringTheSplashIsQuiet() {
        // Backed out before the logo's animation starts, and so before the splash would go.
        Robolectric.buildActivity(MainFrameActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void startSignsAKnownUserInSilently() {
        // Only the id of a user of the server's data file is kept from an earlier run.
        PreferenceManager.setUserID(1);

        MainFrameActivity activity = Screens.startApp();
        activity.findViewById(R.id.main_action_bar).findViewById(R.id.actionbar_left).performClick();

        assertTrue(Screens.waitForText(activity, "阿青"));
        assertEquals("阿青", PreferenceManager.getUserNick());
    }

    @Test
    public void toolbarButtonShowsTheShelf() {
        MainFrameActivity activity = Screens.startApp();

        Screens.tap(activity, "我的");

        Screens.waitForText(activity, "阅读历史");

        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("阅读历史"));
        assertFalse(texts.contains("新更"));
        assertTrue(activity.findViewById(R.id.toolbar_btn_2).isSelected());
    }

    @Test
    public void menuOpensFromTheBarAndItsRowShowsTheCaobarBoards() {
        MainFrameActivity activity = Screens.startApp();

        activity.findViewById(R.id.main_action_bar).findViewById(R.id.actionbar_left).performClick();
        Screens.runLooper(activity, 10);
        assertTrue(Screens.waitForText(activity, "意见反馈", "关于我们"));

        Screens.tap(activity, "槽吧");

        Screens.waitForText(activity, "关注");

        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("关注"));
        assertFalse(texts.contains("意见反馈"));
        assertFalse(texts.contains("新更"));
        assertTrue(activity.findViewById(R.id.toolbar_btn_3).isSelected());
    }
}
