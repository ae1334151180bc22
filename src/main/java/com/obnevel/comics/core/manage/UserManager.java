/*
 * Holds the signed-in user's profile as one in-memory UserInfoModel inside a lazily created
 * singleton, and mirrors it as JSON through PreferenceManager. getUserInfo reloads the cache from
 * storage. Every mutator needs the cache to be already loaded, changes it in place, and then
 * re-saves the whole model through setUserInfo. The other getters read only the cache, so they
 * return null or 0 until getUserInfo or setUserInfo has run. getUserId also decides which per-user
 * preference file PreferenceManager opens.
 */
package com.obnevel.comics.core.manage;

import android.text.TextUtils;

import com.obnevel.comics.base.utils.JacksonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Area;
import com.obnevel.comics.core.bean.City;
import com.obnevel.comics.core.bean.Gender;
import com.obnevel.comics.core.bean.Province;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.util.UserUtil;

public class UserManager {

    private static final String TAG = "UserManager";
    private static UserManager INSTANCE;
    private UserInfoModel userInfo;

    private UserManager() {
    }

    /**
     * Lazy creation without locking; the first call builds the instance.
     */
    public static UserManager instance() {
        if (INSTANCE == null) {
            Log.v(TAG, "instance()");
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }

    public Area getArea() {
        if (userInfo != null && userInfo.area != null) {
            return userInfo.area;
        }
        return null;
    }

    /**
     * Returns 0 both when no user is loaded and when the birthday is unset.
     */
    public long getBirth() {
        if (userInfo != null && userInfo.birthday != 0) {
            return userInfo.birthday;
        }
        return 0;
    }

    public Gender getGender() {
        if (userInfo != null && userInfo.sex != null) {
            return userInfo.sex;
        }
        return null;
    }

    public String getNickName() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.nick)) {
            return userInfo.nick;
        }
        return null;
    }

    public String getSessionID() {
        return userInfo == null ? null : userInfo.session;
    }

    /**
     * Returns 0 with no user, which PreferenceManager uses as the per-user file suffix.
     */
    public int getUserId() {
        return userInfo == null ? 0 : userInfo.id;
    }

    /**
     * Replaces the cache on every call with a freshly parsed object, so references obtained
     * earlier no longer track later edits. An empty or missing stored string clears the cache to
     * null.
     */
    public synchronized UserInfoModel getUserInfo() {
        String userInfoStr = PreferenceManager.getUserInfo();
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = JacksonUtils.shareJacksonUtils().parseJson2Obj(
                    userInfoStr, UserInfoModel.class);
        } else {
            userInfo = null;
        }
        return userInfo;
    }

    public boolean isCurrentUser(final int userID) {
        return userInfo != null && userInfo.id == userID;
    }

    /**
     * Builds a new Area from the given ids and names, replacing any previous one, and is ignored
     * when no user is loaded.
     */
    public void setArea(final int cityID, final String city,
            final int provinceID, final String province) {
        if (userInfo == null) {
            return;
        }
        Area area = new Area();
        Province p = new Province();
        p.setId(provinceID);
        p.setName(province);
        area.province = p;
        City c = new City();
        c.setId(cityID);
        c.setName(city);
        area.city = c;
        userInfo.area = area;
        setUserInfo(userInfo);
    }

    public void setBirth(final long birthday) {
        // A birthday of 0 is treated as unset and ignored.
        if (userInfo == null || birthday == 0) {
            return;
        }
        userInfo.birthday = birthday;
        setUserInfo(userInfo);
    }

    public void setGender(final String gender) {
        if (userInfo == null || TextUtils.isEmpty(gender)) {
            return;
        }
        Gender g = new Gender();
        // The role id returned for the gender name is stored as a string through concatenation.
        g.id = "" + UserUtil.getRoleId(gender);
        g.name = gender;
        userInfo.sex = g;
        setUserInfo(userInfo);
    }

    public void setNickName(final String nick) {
        if (userInfo == null || TextUtils.isEmpty(nick)) {
            return;
        }
        userInfo.nick = nick;
        setUserInfo(userInfo);
    }

    /**
     * Updates the cache first, then persists it. If serialization yields an empty string, the
     * cache changes but the stored JSON keeps its old value. Null clears both.
     */
    public synchronized void setUserInfo(final UserInfoModel user) {
        userInfo = user;
        if (userInfo != null) {
            String userInfoStr = JacksonUtils.shareJacksonUtils().toJson(user);
            if (!TextUtils.isEmpty(userInfoStr)) {
                PreferenceManager.setUserInfo(userInfoStr);
            }
        } else {
            PreferenceManager.setUserInfo(null);
        }
    }

    public void setUserPortrait(final String smallUrl) {
        if (userInfo == null || TextUtils.isEmpty(smallUrl)) {
            return;
        }
        userInfo.portrait = smallUrl;
        setUserInfo(userInfo);
    }

    public void setUserPortraitUrl(final String portraitUrl) {
        if (userInfo == null || TextUtils.isEmpty(portraitUrl)) {
            return;
        }
        userInfo.portraitUrl = portraitUrl;
        setUserInfo(userInfo);
    }
}
