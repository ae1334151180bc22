package com.obnevel.comics.reader.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.wdq.sdfknvbhg.R;

/**
 * Keeps the caption counter in step with the typed text.
 */
class ShotInputWatcher implements TextWatcher {

    final PicScreenShotActivity activity;

    ShotInputWatcher(PicScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.countText.setText(activity.getString(R.string.screen_shot_input_count,
                Integer.valueOf(s.length())));
    }
}
