/*
 * Handles taps on rows of the detail list; only one row does anything, and it opens the
 * followed-person screen for this bar.
 */
package com.obnevel.comics.activity.caobardetail;

import android.view.View;
import android.widget.AdapterView;

import com.obnevel.comics.caobar.followedperson.view.FollowedPersonActivity;
import com.obnevel.comics.core.manage.PreferenceManager;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

    final CaoBarDetailFragment fragment;

    DetailItemClickListener(CaoBarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Positions above 0 shift down by one. Raw position 2 becomes 1 and opens the screen,
        // while raw 0 and 1 both become 0 and do nothing.
        position = position > 0 ? position - 1 : position;

        switch (position) {
            case 1:
                // 关注朋友
                if (fragment.caobarModel != null) {
                    FollowedPersonActivity.startFollowedPerson(fragment.context, fragment.caobarModel.caobarId,
                            PreferenceManager.getUserID(), 101);
                }
                break;
            default:
                break;
        }
    }
}
