package com.obnevel.comics.base.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The slide menu's list: one row per item in order, rebuilt on change, clicks by position. */
@RunWith(RobolectricTestRunner.class)
public class LinearListViewTest {

    @Test
    public void rowsFollowTheAdapter() {
        LinearListView list = new LinearListView(RuntimeEnvironment.getApplication());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<String>());
        adapter.add("漫库");
        adapter.add("书架");
        list.setAdapter(adapter);
        assertEquals(2, list.getChildCount());
        assertEquals("书架", ((TextView) list.getChildAt(1)).getText().toString());

        adapter.add("吐槽");
        assertEquals(3, list.getChildCount());
        assertEquals("吐槽", ((TextView) list.getChildAt(2)).getText().toString());

        final List<Integer> clicked = new ArrayList<Integer>();
        list.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View child, int position, long id) {
                clicked.add(position);
            }
        });
        list.getChildAt(1).performClick();
        assertEquals("[1]", clicked.toString());

        adapter.clear();
        assertEquals(0, list.getChildCount());
    }
}
