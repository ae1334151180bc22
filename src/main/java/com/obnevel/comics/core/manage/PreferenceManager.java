/*
 * Persists app settings in Android SharedPreferences through static getters and setters, using two
 * stores: a fixed file for account data, the token fields, refresh times and the area flag, and a
 * per-user file for screen direction and light. The per-user file name ends with the id that
 * UserManager currently holds in memory, so which user's screen settings are read depends on
 * whether UserManager has loaded a user first. Every accessor catches any exception and prints it,
 * and getters then return their default. Setters write with commit, which saves to disk before
 * returning.
 */
package com.obnevel.comics.core.manage;

import android.content.SharedPreferences;

import com.obnevel.comics.ComicsApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class PreferenceManager {

    private static final String KEY_ACCESS_TOKEN = "wb_access_token";

    private static final String KEY_EXPIRES_IN = "wb_expires_in";

    private static final String KEY_UID = "wb_uid";
    private static final String PREFERENCE_CONFIG = "com.obnevel.comics.core.manage.PREFERENCE_CONFIG";

    private static final String PREFERENCE_CONFIG_FIXED = "com.obnevel.comics.core.manage.PREFERENCE_CONFIG_FIXED";

    /**
     * Returns false when the flag was never written or reading fails.
     */
    public static boolean getHasInitArea() {
        boolean ret = false;
        try {
            ret = preferencesFixed().getBoolean("hasInitArea", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each uuid gets its own key, "refreshTime" followed by the uuid, so a null uuid shares the
     * key ending in "null". Returns 0 when nothing is stored.
     */
    public static long getRefreshTime(final String uuid) {
        long time = 0;
        try {
            final String key = "refreshTime" + uuid;
            time = preferencesFixed().getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reads from the per-user store and defaults to 1 when unset.
     */
    public static int getScreenDirection() {
        int value = 1;
        try {
            value = preferences().getInt("ScreenDirection", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * Defaults to -1 when unset or when reading fails.
     */
    public static int getScreenLight() {
        int value = -1;
        try {
            value = preferences().getInt("ScreenLight", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long getUserID() {
        long id = -1;
        try {
            id = preferencesFixed().getLong("userID", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns "" when nothing is stored, but null if reading throws, so callers must handle both.
     */
    public static String getUserInfo() {
        String userInfo = null;
        try {
            userInfo = preferencesFixed().getString("userInfo", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public static String getUserNick() {
        String nick = "";
        try {
            nick = preferencesFixed().getString("userNick", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nick;
    }

    /**
     * Builds a token from the three stored fields. With nothing saved, the result is still
     * non-null, with an empty uid and token and an expiry of 0. Only an exception yields null.
     */
    public static Oauth2AccessToken getWBAccessToken() {
        Oauth2AccessToken token = null;
        try {
            token = new Oauth2AccessToken();
            token.setUid(preferencesFixed().getString(KEY_UID, ""));
            token.setToken(preferencesFixed().getString(KEY_ACCESS_TOKEN, ""));
            token.setExpiresTime(preferencesFixed().getLong(KEY_EXPIRES_IN, 0));
        } catch (Exception e) {
            e.printStackTrace();
            token = null;
        }
        return token;
    }

    /**
     * The file name is PREFERENCE_CONFIG with the current user id appended, for example id 42
     * gives a name ending in "42". With no user loaded, getUserId returns 0, so settings go to the
     * file ending in "0". Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences preferences() {
        return ComicsApplication.getAppContext().getSharedPreferences(
                PREFERENCE_CONFIG + UserManager.instance().getUserId(), 0);
    }

    /**
     * Single file shared by every user and independent of UserManager state.
     */
    private static SharedPreferences preferencesFixed() {
        return ComicsApplication.getAppContext().getSharedPreferences(
                PREFERENCE_CONFIG_FIXED, 0);
    }

    public static void setHasInitArea(final boolean hasInit) {
        try {
            preferencesFixed().edit().putBoolean("hasInitArea", hasInit)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRefreshTime(final String uuid, final long time) {
        try {
            final String key = "refreshTime" + uuid;
            preferencesFixed().edit().putLong(key, time).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setScreenDirection(final int direction) {
        try {
            preferences().edit().putInt("ScreenDirection", direction).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setScreenLight(final int light) {
        try {
            preferences().edit().putInt("ScreenLight", light).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserID(final long id) {
        try {
            preferencesFixed().edit().putLong("userID", id).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null removes the key, because SharedPreferences treats a null string as remove. The
     * next getUserInfo then returns "".
     */
    public static void setUserInfo(final String userInfo) {
        try {
            preferencesFixed().edit().putString("userInfo", userInfo).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserNick(final String nick) {
        try {
            preferencesFixed().edit().putString("userNick", nick).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null token throws inside the try, so nothing is written. All three fields go into one
     * editor and one commit.
     */
    public static void setWBAccessToken(final Oauth2AccessToken accessToken) {
        try {
            preferencesFixed().edit()
                    .putString(KEY_UID, accessToken.getUid())
                    .putString(KEY_ACCESS_TOKEN, accessToken.getToken())
                    .putLong(KEY_EXPIRES_IN, accessToken.getExpiresTime())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
