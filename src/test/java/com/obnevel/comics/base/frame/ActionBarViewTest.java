package com.obnevel.comics.base.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarViewTest {

    private final ActionBarView bar = new ActionBarView(RuntimeEnvironment.getApplication());

    private TextView view(int id) {
        return (TextView) bar.findViewById(id);
    }

    @Test
    public void itemsShowTheirConfig() {
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        assertEquals(View.VISIBLE, config.leftConfig.visibility);
        assertEquals(View.GONE, config.rightConfig.visibility);
        assertEquals(View.GONE, config.rightConfig00.visibility);

        config.leftConfig.text = "漫库";
        config.rightConfig.visibility = View.VISIBLE;
        config.rightConfig.isSelected = true;
        config.rightConfig00.visibility = View.VISIBLE;
        config.rightConfig00.state = 2;
        bar.loadConfig(config);

        assertEquals("漫库", view(ViewIds.actionbar_left).getText().toString());
        assertEquals(View.VISIBLE, view(ViewIds.actionbar_right).getVisibility());
        assertTrue(view(ViewIds.actionbar_right).isSelected());
        // State 2 (busy, e.g. a running sync) shows the item but takes no touch.
        assertFalse(view(ViewIds.actionbar_right00).isEnabled());
        assertTrue(view(ViewIds.actionbar_right).isEnabled());

        config.rightConfig00.state = 0;
        config.rightConfig.visibility = View.GONE;
        bar.loadConfig(config);
        assertTrue(view(ViewIds.actionbar_right00).isEnabled());
        assertEquals(View.GONE, view(ViewIds.actionbar_right).getVisibility());
    }

    /** The edit/done toggle of the shelf pages: the touched item is the config's own item. */
    @Test
    public void aTouchHandsTheLoadedItemToTheListener() {
        final ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.rightConfig.visibility = View.VISIBLE;
        config.rightConfig.text = "编辑";
        bar.loadConfig(config);
        final List<ActionBarItem> touched = new ArrayList<ActionBarItem>();
        bar.setOnActionBarClickListener(new OnActionBarClickListener() {
            @Override
            public boolean onActionBarTouchEvent(ActionBarItem item) {
                touched.add(item);
                if (item.type == 1) {
                    item.state = item.state == 0 ? 1 : 0;
                    item.text = item.state == 1 ? "完成" : "编辑";
                    bar.loadConfig(config);
                }
                return true;
            }
        });

        view(ViewIds.actionbar_right).performClick();
        assertSame(config.rightConfig, touched.get(0));
        assertEquals("完成", view(ViewIds.actionbar_right).getText().toString());
        view(ViewIds.actionbar_right).performClick();
        assertEquals("编辑", view(ViewIds.actionbar_right).getText().toString());

        view(ViewIds.actionbar_left).performClick();
        assertEquals(0, touched.get(2).type);
    }

    @Test
    public void theBaseActivityPutsItsLayoutUnderTheBarAndClosesOnTheLeftItem() {
        TestScreen screen = Robolectric.buildActivity(TestScreen.class).setup().get();
        assertTrue(screen.findViewById(ViewIds.progressbar) != null);
        ((TextView) screen.findViewById(ViewIds.actionbar_right)).performClick();
        assertFalse(screen.isFinishing());
        ((TextView) screen.findViewById(ViewIds.actionbar_left)).performClick();
        assertTrue(screen.isFinishing());
    }

    public static class TestScreen extends com.obnevel.comics.base.BaseActivity {
        @Override
        public int addContentView() {
            return LayoutIds.frame_default_loading_fragment;
        }
    }
}
