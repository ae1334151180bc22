/*
 * Orders LoaderModel objects by the index of their chapter, ascending.
 */
package com.obnevel.comics.reader.model;

import com.obnevel.comics.core.bean.LoaderModel;

import java.util.Comparator;

public class LoaderModelComparator implements Comparator {

    public int compareLoaderModels(LoaderModel object1, LoaderModel object2) {
        int gt = 0;

        // A null model, or one with a null chapter, compares as 0 against any other model instead
        // of throwing.
        if (object1 == null || object2 == null || object1.chapter == null
                || object2.chapter == null) {
            // empty
        } else {

            if (object1.chapter.index > object2.chapter.index) {
                gt = 1;
            } else if (object1.chapter.index < object2.chapter.index) {
                gt = -1;
            }
        }

        return gt;
    }

    @Override
    public int compare(Object object, Object anotherObject) {
        // Arguments that are not LoaderModel instances fail the cast.
        return compareLoaderModels((LoaderModel) object, (LoaderModel) anotherObject);
    }

}
