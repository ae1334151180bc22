/*
 * Cut callback for one page's load: chooseCutSide flags the picture as cut, counts the cut on the
 * adapter and answers -1 when reading right to left and 1 otherwise, and onCut tells the adapter's
 * cut listener that the state changed.
 */
package com.obnevel.comics.reader.adapter;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.reader.callback.CutEditor;

class CutCheckListener implements CutEditor {
    final VerticalPageAdapter adapter;
    private final PictureInfo info;
    private final int position;

    CutCheckListener(VerticalPageAdapter adapter, int position, PictureInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public int chooseCutSide() {
        adapter.totalCount = adapter.getCount();
        int cutWitch = -1;
        if (!adapter.rightToLeft) {
            cutWitch = -cutWitch;
        }

        Log.i("VerticalPageAdapter", "getCutWitch:" + cutWitch + ",pos:" + position);

        // A flagged picture takes two pages in MODE_SMALL once notifyDataSetChanged recounts the
        // pages.
        if (!info.isCut) {
            info.isCut = true;
        }

        adapter.cutCount++;
        return cutWitch;
    }

    @Override
    public void onCut(int witch) {
        adapter.cutListener.onStateChanged(true);
    }
}
