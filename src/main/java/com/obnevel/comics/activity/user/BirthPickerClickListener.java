/*
 * Opens the birth-date dialog on click, preset to the stored birth split into year, month and day,
 * and routes the picked date back through BirthDateSelectListener.
 */
package com.obnevel.comics.activity.user;

import android.view.View;

import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.util.DateUtils;
import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

class BirthPickerClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    BirthPickerClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionDialog birthDialog = new ActionDialog(this.activity,
                R.style.common_dialog);
        int[] ymd = DateUtils.getYearMonthDay(UserManager.instance()
                .getBirth());
        birthDialog.setDate(ymd[0], ymd[1], ymd[2]);
        // A new listener is made on each click and holds this object, which is how it reaches the
        // activity's pendingBirth and birthApi.
        birthDialog.setOnItemClickListener(new BirthDateSelectListener(this));
        birthDialog.show();
    }
}
