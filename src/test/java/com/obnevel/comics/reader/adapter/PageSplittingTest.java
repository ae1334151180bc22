package com.obnevel.comics.reader.adapter;

import static org.junit.Assert.assertEquals;

import com.obnevel.comics.core.bean.PictureInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splitting: pages and pictures map both ways in each cut mode, on the pager and on the landscape list. */
@RunWith(RobolectricTestRunner.class)
public class PageSplittingTest {

    private final List<PictureInfo> pictures = new ArrayList<PictureInfo>();

    {
        for (int i = 0; i < 3; i++) {
            PictureInfo picture = new PictureInfo();
            picture.picture = "http://api.comics.example/page/" + i + ".png";
            pictures.add(picture);
        }
    }

    @Test
    public void pagerMapsPagesAndPicturesInEachCutMode() {
        VerticalPageAdapter pager = new VerticalPageAdapter(RuntimeEnvironment.getApplication());
        pager.setData("dm5", 1, "chapter", pictures, 2, false, true);
        pager.notifyDataSetChanged();
        assertEquals(4, pager.getPageOffset(2));
        assertEquals(-1, pager.getCutSide(4));
        assertEquals(1, pager.getCutSide(5));

        // Auto: only the picture found wide takes two pages.
        pager.setData("dm5", 1, "chapter", pictures, 1, false, true);
        pictures.get(1).isCut = true;
        pager.notifyDataSetChanged();
        assertEquals(4, pager.getCount());
        assertEquals(1, pager.getPictureIndex(2));
        assertEquals(2, pager.getPictureIndex(3));
        assertEquals(3, pager.getPageOffset(2));
        assertEquals(1, pager.getCutSide(2));
        assertEquals(0, pager.getCutSide(3));

        pager.setData("dm5", 1, "chapter", pictures, 0, false, true);
        pager.notifyDataSetChanged();
        assertEquals(3, pager.getCount());
        assertEquals(0, pager.getCutSide(1));
        assertEquals(3, pager.getPageOffset(5));
    }

    @Test
    public void landscapeListMapsPagesAndPicturesInEachCutMode() {
        PictureListAdapter list = new PictureListAdapter(RuntimeEnvironment.getApplication());
        list.setData("dm5", 1, "chapter", pictures, 2, false, true);
        assertEquals(6, list.getCount());
        assertEquals(2, list.getPictureIndex(5));
        assertEquals(4, list.indexToPosition(2));

        list.setData("dm5", 1, "chapter", pictures, 1, false, true);
        pictures.get(1).isCut = true;
        assertEquals(4, list.getCount());
        assertEquals(1, list.getPictureIndex(2));
        assertEquals(2, list.getPictureIndex(3));
        assertEquals(3, list.indexToPosition(2));

        list.setData("dm5", 1, "chapter", pictures, 0, false, true);
        assertEquals(3, list.getCount());
        assertEquals(1, list.getPictureIndex(1));
        assertEquals(3, list.indexToPosition(5));
    }

    @Test
    public void chapterReopenedInAutoModeKeepsNoSplitsFromForceMode() {
        List<PictureInfo> next = new ArrayList<PictureInfo>();
        next.add(new PictureInfo());
        next.add(new PictureInfo());
        VerticalPageAdapter pager = new VerticalPageAdapter(RuntimeEnvironment.getApplication());
        PictureListAdapter list = new PictureListAdapter(RuntimeEnvironment.getApplication());
        // Force split on this chapter and the next, auto on the next, then back to this chapter.
        pager.setData("dm5", 1, "chapter", pictures, 2, false, true);
        pager.setData("dm5", 1, "chapter", next, 2, false, true);
        pager.setData("dm5", 1, "chapter", next, 1, false, true);
        pager.setData("dm5", 1, "chapter", pictures, 1, false, true);
        pager.notifyDataSetChanged();
        assertEquals(3, pager.getCount());
        list.setData("dm5", 1, "chapter", pictures, 2, false, true);
        list.setData("dm5", 1, "chapter", next, 2, false, true);
        list.setData("dm5", 1, "chapter", next, 1, false, true);
        list.setData("dm5", 1, "chapter", pictures, 1, false, true);
        assertEquals(3, list.getCount());
    }
}
