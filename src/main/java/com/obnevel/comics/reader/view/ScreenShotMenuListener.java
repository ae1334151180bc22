/*
 * Maps a menu command number to a PicScreenShotActivity action. Before dispatching, it enables and
 * builds shotLayout's drawing cache, so any capture that follows can read it. Numbers outside 1 to
 * 5 only build the cache.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.widget.OnItemClickListener;

class ScreenShotMenuListener implements OnItemClickListener {

    final PicScreenShotActivity activity;

    ScreenShotMenuListener(PicScreenShotActivity screenActivity) {
        activity = screenActivity;
    }

    @Override
    public void onItemClick(Object data) {
        final int cmd = (Integer) data;
        activity.shotLayout.setDrawingCacheEnabled(true);
        activity.shotLayout.buildDrawingCache();
        activity.shotLayout.invalidate();
        if (cmd == 1) {
            activity.startShareTask();
        } else if (cmd == 2) {
            activity.reloadScreenShot();
        } else if (cmd == 3) {
            activity.shareScreenShot();
        } else if (cmd == 4 || 
                cmd == 5) {
            // Commands 4 and 5 both save, but only 5 passes true. For example, cmd 4 calls
            // startSaveTask(false).
            final boolean asMoment = cmd ==
                    5;
            activity.startSaveTask(asMoment);
        }
    }

}
