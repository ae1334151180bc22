package com.obnevel.comics.base.utils;

import android.app.Activity;
import android.provider.Settings;

/**
 * The system's automatic brightness, which the reader switches off while it sets its own.
 */
public class DeviceUtils {

    public static boolean isAutoBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static void startAutoBrightness(Activity activity) {
        setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Activity activity) {
        setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** Needs WRITE_SETTINGS; without it the mode stays as it is. */
    private static void setBrightnessMode(Activity activity, int mode) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (SecurityException e) {
            Log.e("DeviceUtils", "brightness mode: " + e);
        }
    }
}
