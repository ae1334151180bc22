package com.obnevel.comics.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obnevel.comics.widget.wheelview.OnWheelChangedListener;
import com.obnevel.comics.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/** The date picker's wheels: year numbers, month texts, and the change notices the day wheel follows. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void currentItemChangesAreReported_andStayInsideTheItems() {
        WheelView year = new WheelView(RuntimeEnvironment.getApplication());
        NumericWheelAdapter years = new NumericWheelAdapter(null, RuntimeEnvironment.getApplication(), 1900, 2100, 95);
        year.setViewAdapter(years);
        year.setVisibleItems(3);
        final List<String> changes = new ArrayList<String>();
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });

        year.setCurrentItem(95);
        assertEquals("1995", years.getItemText(year.getCurrentItem()));
        // Three items around the current one; the adapter's own index is shown selected.
        assertEquals(3, year.getChildCount());
        assertEquals("1995", ((TextView) year.getChildAt(1)).getText().toString());
        assertTrue(year.getChildAt(1).isSelected());

        year.getChildAt(2).performClick();
        assertEquals("1996", years.getItemText(year.getCurrentItem()));
        year.setCurrentItem(201);
        year.setCurrentItem(-1);
        assertEquals("[0>95, 95>96]", changes.toString());

        ArrayWheelAdapter months = new ArrayWheelAdapter(null, RuntimeEnvironment.getApplication(), new String[] {"01", "02"}, 0);
        assertEquals(2, months.getItemsCount());
        assertEquals("02", months.getItemText(1));
    }
}
