package com.obnevel.comics.activity.comicdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.comicchapter.ChapterListActivity;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.read.view.CreateCaobarActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A comic's detail and its chapter list, opened from the latest-updates grid. */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private Activity openDetail(String comic) {
        MainFrameActivity activity = Screens.startApp();
        assertTrue(Screens.waitForText(activity, comic));
        Screens.tap(activity, comic);
        Activity detail = Screens.openNext(activity);
        assertTrue(Screens.waitForText(detail, "开始阅读"));
        return detail;
    }

    @Test
    public void detailShowsTheComicAndItsSourcesCollectsUncollectsAndGoesToItsCaobar() {
        Activity detail = openDetail("海风少年");
        assertTrue(detail instanceof ComicDetailActivity);
        Screens.waitForText(detail, "海风少年", "林一舟", "动漫屋", "爱漫画", "开始阅读");
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("海风少年", "林一舟", "动漫屋", "爱漫画", "开始阅读")));

        View collect = detail.findViewById(R.id.detail_collect);
        collect.performClick();
        Screens.runLooper(detail, 5);
        final String collected = "收藏成功";
        assertTrue(Screens.waitFor(detail, () -> collected.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.icon_collect_on, shadowOf(collect.getBackground()).getCreatedFromResId());
        collect.performClick();
        Screens.runLooper(detail, 10);
        final String uncollected = "取消收藏";
        assertTrue(Screens.waitFor(detail, () -> uncollected.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.icon_collect_off, shadowOf(collect.getBackground()).getCreatedFromResId());

        detail.findViewById(R.id.comicdetail_toCaobar).performClick();
        Screens.runLooper(detail, 10);
        assertEquals(CaoBarDetailActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comicWithoutCaobarCreatesOneForASignedInUser() {
        PreferenceManager.setUserID(1);
        MainFrameActivity activity = Screens.startApp();
        Screens.tap(activity, "分类");
        Screens.tap(activity, "恋爱");
        Activity list = Screens.openNext(activity);
        Screens.tap(list, "樱花坂的约定");
        Activity detail = Screens.openNext(list);
        assertTrue(Screens.waitForText(detail, "开始阅读"));

        detail.findViewById(R.id.comicdetail_toCaobar).performClick();
        Screens.runLooper(detail, 10);
        Activity create = Screens.openNext(detail);
        assertTrue(create instanceof CreateCaobarActivity);
        Screens.tap(create, "创建草吧");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();

        assertTrue(Screens.waitFor(create, () -> create.isFinishing()));
        assertEquals(CaoBarDetailActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sourceOpensItsChapterList() {
        Activity detail = openDetail("海风少年");
        Screens.tap(detail, "动漫屋");

        Activity chapters = Screens.openNext(detail);
        assertTrue(chapters instanceof ChapterListActivity);
        Screens.waitForText(chapters, "第1话", "第2话", "第3话");
        List<String> texts = Screens.texts(chapters);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("第1话", "第2话", "第3话")));
    }

    @Test
    public void chapterListStopsLoadingWhenTheServerIsGone() {
        Activity detail = openDetail("海风少年");
        Screens.tap(detail, "动漫屋");
        System.setProperty("http.proxyPort", "1");

        Activity chapters = Screens.openNext(detail);

        ExtralViewLayout extra = (ExtralViewLayout) chapters.findViewById(R.id.extral_viewgroup);
        ProgressBar spinner = null;
        for (int i = 0; i < extra.getChildCount(); i++) {
            if (extra.getChildAt(i) instanceof ProgressBar) {
                spinner = (ProgressBar) extra.getChildAt(i);
            }
        }
        final ProgressBar loading = spinner;
        assertTrue(Screens.waitFor(chapters, () -> loading.getVisibility() == View.GONE));
        assertFalse(Screens.texts(chapters).contains("第1话"));
    }
}
