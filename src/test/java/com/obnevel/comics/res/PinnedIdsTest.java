package com.obnevel.comics.res;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obnevel.comics.StyleableIds;
import com.wdq.sdfknvbhg.R;

/** The ids the code holds as numbers are the ids the resources get. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void numericIdsMatchTheBuiltResources() {
        assertEquals(LayoutIds.frame_main_fragment, R.layout.frame_main_fragment);
        assertEquals(ViewIds.main_body, R.id.main_body);
        assertEquals(DrawableIds.arrow, R.drawable.arrow);
        assertEquals(StringIds.actionba_left_title, R.string.actionba_left_title);
        for (int i = 0; i < StyleableIds.PagerSlidingTabStrip.length; i++) {
            assertEquals(StyleableIds.PagerSlidingTabStrip[i], R.styleable.PagerSlidingTabStrip[i]);
        }
        assertEquals(StyleableIds.SlideMenu_Layout[0], R.attr.layout_role);
    }
}
