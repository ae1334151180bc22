/*
 * Gives the menu portrait pressed feedback. On touch down the fragment's portrait view gets a
 * cover and, when no portrait is stored, the pressed login icon. On up or cancel the cover is
 * removed and either the default icon or the decoded portrait is restored. With a stored portrait,
 * the same decoded Base64 image and border color are set on both down and up. Returning false
 * leaves the event unconsumed, so the click listener on the same view still runs.
 */
package com.obnevel.comics.activity.main.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.UserManager;
import com.wdq.sdfknvbhg.R;

class UserPortraitTouchListener implements View.OnTouchListener {
    final ComicsMenuFragment fragment;

    UserPortraitTouchListener(ComicsMenuFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.circleIv.setCover(true);
                // Reads UserManager at touch time, so a portrait stored by a sign-in since the
                // last refresh shows up here.
                UserInfoModel userInfo = UserManager.instance().getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.portrait)) {
                    Bitmap bm = BitmapFactory.decodeResource(fragment.getResources(),
                            R.drawable.menu_login_icon_press);
                    fragment.circleIv.setImageBitmap(bm);
                } else {
                    byte[] portraitByte = Base64Utils.decode(userInfo.portrait);
                    Bitmap bm = BitmapFactory.decodeByteArray(portraitByte, 0, portraitByte.length);
                    // A portrait that does not decode leaves the previous image in place.
                    if (bm != null) {
                        fragment.circleIv.setImageBitmap(bm);
                        fragment.circleIv.setBorderColor(fragment.getResources().getColor(R.color.menu_text_color));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read again rather than reused from the down event, since the model can change
                // between the two events.
                UserInfoModel userInfo2 = UserManager.instance().getUserInfo();
                fragment.circleIv.setCover(false);
                if (userInfo2 == null || TextUtils.isEmpty(userInfo2.portrait)
                        ) {
                    Bitmap bm = BitmapFactory.decodeResource(fragment.getResources(),
                            R.drawable.menu_login_icon_default);
                    fragment.circleIv.setImageBitmap(bm);
                } else {
                    byte[] portraitByte = Base64Utils.decode(userInfo2.portrait);
                    Bitmap bm = BitmapFactory.decodeByteArray(portraitByte, 0, portraitByte.length);
                    // As on touch down, a failed decode keeps whatever image is already shown.
                    if (bm != null) {
                        fragment.circleIv.setImageBitmap(bm);
                        fragment.circleIv.setBorderColor(fragment.getResources().getColor(R.color.menu_text_color));
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}
