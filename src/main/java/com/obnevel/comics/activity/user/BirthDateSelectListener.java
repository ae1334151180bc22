/*
 * Handles the date picked in the birth dialog. It parses the date as yyyy-MM-dd into epoch
 * milliseconds, records the result on the activity as pendingBirth, and sends a user-info update
 * only when the date differs from the stored birth.
 */
package com.obnevel.comics.activity.user;

import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.DateUtils;
import com.obnevel.comics.widget.OnItemClickListener;

import java.util.Date;

class BirthDateSelectListener implements OnItemClickListener {

    final BirthPickerClickListener parent;

    BirthDateSelectListener(BirthPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(Object object) {
        String date = (String) object;
        Date curDate = DateUtils.parseDate(date, "yyyy-MM-dd");
        final long birthTime = curDate.getTime();
        // pendingBirth is set before the equality check, so the activity holds the last picked
        // value even when no request is sent.
        this.parent.activity.pendingBirth = birthTime;
        if (UserManager.instance().getBirth() == birthTime) {
            // No change
            return;
        }
        // Only the third argument is filled. The time goes as decimal text, so a long such as
        // 631152000000 is sent as that digit string.
        this.parent.activity.birthApi.modUserInfo(null, null,
                birthTime + "", null, null);
    }
}
