package com.obnevel.comics.base.frame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.TabPageBean;
import com.obnevel.comics.base.frame.tab.CommonGroupPageFragment;
import com.obnevel.comics.res.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The frame's page host: one page per module, shown and hidden as modules are switched. */
@RunWith(RobolectricTestRunner.class)
public class ModulePageSwitchTest {

    static final List<String> events = new ArrayList<String>();

    private FragmentActivity activity;
    private Host host;
    private ActionBarView bar;
    private ModulePage comics;

    @Before
    public void setUp() {
        events.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(4242);
        activity.setContentView(root);
        host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(4242, host).commit();
        idle();
        bar = new ActionBarView(activity);
        host.setActionBar(bar);
        comics = module(100, 1000, 1001);
        ModulePage shelf = module(200);
        host.loadModulePages(Arrays.asList(comics, shelf, module(300, 3000, 3001)));
    }

    private static ModulePage module(int id, int... tabs) {
        ModulePage m = new ModulePage();
        m.moduleId = id;
        m.tabs = new ArrayList<TabPageBean>();
        for (int tab : tabs) {
            TabPageBean bean = new TabPageBean();
            bean.pageModuleId = tab;
            m.tabs.add(bean);
        }
        return m;
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) bar.findViewById(ViewIds.actionbar_left)).getText().toString();
    }

    @Test
    public void switchingModulesShowsOnePageAndItsBar() {
        host.showModulePage(100, false, false);
        idle();
        PageA a = (PageA) host.mFragments.get(100);
        assertEquals("A", title());
        assertEquals("[A into]", events.toString());
        // Tab fragment names are filled in from the host's map, titles from a page instance.
        assertEquals("A", comics.tabs.get(0).fragmentTitle);

        host.showModulePage(200, false, false);
        idle();
        assertTrue(a.isHidden());
        assertEquals("B", title());
        assertEquals("[A into, A leave, B into]", events.toString());

        // A tab id shows its module's page, which is kept and entered again.
        host.showModulePage(1001, false, false);
        idle();
        assertFalse(a.isHidden());
        assertTrue(host.mFragments.get(200).isHidden());
        assertEquals("A", title());
        assertEquals("[A into, A leave, B into, A into, B leave, A shows 1001]", events.toString());

        // Touches on the bar go to the page on screen.
        bar.findViewById(ViewIds.actionbar_right).performClick();
        assertEquals("A touched 1", events.get(events.size() - 1));

        host.showModulePage(42, false, false);
        assertEquals("A", title());
    }

    /** A tab module: asking for a tab before the tab page has its view shows that tab once it has. */
    @Test
    public void aTabIdSelectsItsTabInTheTabPage() {
        host.showModulePage(3001, false, false);
        idle();
        Group group = (Group) host.mFragments.get(300);
        ViewPager pager = pagerIn(group.getView());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("B", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        // The tab page's bar is its current tab's bar.
        assertEquals(title(), group.getActionBarConfig().leftConfig.text);
    }

    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = pagerIn(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    public static class Group extends CommonGroupPageFragment {
        public Group() {
        }

        public Group(Object... params) {
            super(params);
        }
    }

    public static class Host extends AbstractFramePageFragment {
        @Override
        protected String getPageFragmentName(int pageFragmentId) {
            switch (pageFragmentId) {
            case 100:
            case 1000:
            case 1001:
                return PageA.class.getName();
            case 200:
            case 3001:
                return PageB.class.getName();
            case 300:
                return Group.class.getName();
            case 3000:
                return PageA.class.getName();
            default:
                return null;
            }
        }
    }

    public static class PageA extends PageFragment {
        private final ActionBarConfig config = ActionBarView.getDefaultBarConfig();

        public PageA() {
            config.leftConfig.text = getPageTitle();
        }

        public PageA(Object... params) {
            this();
        }

        @Override
        public String getPageTitle() {
            return getClass().getSimpleName().substring(4);
        }

        @Override
        public View onCreatePage(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
            return new View(inflater.getContext());
        }

        @Override
        public ActionBarConfig getActionBarConfig() {
            return config;
        }

        @Override
        public void onIntoPage() {
            events.add(getPageTitle() + " into");
        }

        @Override
        public void onLeavePage() {
            events.add(getPageTitle() + " leave");
        }

        @Override
        public void showModulePage(int pageModuleId) {
            if (pageModuleId != getModulePageId()) {
                events.add(getPageTitle() + " shows " + pageModuleId);
            }
        }

        @Override
        public boolean onActionBarTouchEvent(ActionBarItem item) {
            events.add(getPageTitle() + " touched " + item.type);
            return true;
        }
    }

    public static class PageB extends PageA {
        public PageB() {
        }

        public PageB(Object... params) {
        }
    }
}
