package com.obnevel.comics.activity.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Keyword search with its history, started from its own intent (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class SearchComicActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void keywordSearchShowsResultsAndKeepsAClearableHistory() {
        SearchComicActivity activity = Screens.open(SearchComicActivity.class, null);
        assertTrue(Screens.waitForText(activity, "暂无搜索记录"));

        EditText input = (EditText) activity.findViewById(R.id.actionbar_center_edit);
        input.setText("海");
        activity.findViewById(R.id.actionbar_right).performClick();
        Screens.runLooper(activity, 20);
        Screens.waitForText(activity, "海风少年", "山海食堂");
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("海风少年", "山海食堂")));
        assertFalse(texts.contains("猫咪侦探社"));

        input.performClick();
        Screens.runLooper(activity, 10);
        assertTrue(Screens.waitForText(activity, "海", "清除搜索记录"));

        Screens.tap(activity, "清除搜索记录");
        Screens.runLooper(activity, 10);
        assertTrue(Screens.waitForText(activity, "暂无搜索记录"));
    }
}
