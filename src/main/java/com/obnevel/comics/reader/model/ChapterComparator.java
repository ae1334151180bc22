/*
 * Orders Chapter objects by ascending index for raw Comparator sorting.
 */
package com.obnevel.comics.reader.model;

import com.obnevel.comics.core.bean.Chapter;

import java.util.Comparator;

public class ChapterComparator implements Comparator {

    /**
     * Returns 1, -1 or 0 instead of a difference, so large indexes cannot overflow.
     */
    public int compareChapters(Chapter object1, Chapter object2) {
        int gt = 0;

        if (object1.index > object2.index) {
            gt = 1;
        } else if (object1.index < object2.index) {
            gt = -1;
        }

        return gt;
    }

    @Override
    public int compare(Object object, Object anotherObject) {
        // Any non-Chapter argument fails the cast with ClassCastException.
        return compareChapters((Chapter) object, (Chapter) anotherObject);
    }

}
