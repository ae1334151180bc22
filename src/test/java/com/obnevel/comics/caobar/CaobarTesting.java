package com.obnevel.comics.caobar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Waiting for the app's server answers, signing in as the sign-in screen does, reading screens. */
public final class CaobarTesting {

    private CaobarTesting() {
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** What SignInResponseListener stores for a signed-in user of the server's data file. */
    public static void signIn(int id, String nick) {
        UserInfoModel user = new UserInfoModel();
        user.id = id;
        user.nick = nick;
        UserManager.instance().setUserInfo(user);
        PreferenceManager.setUserID(id);
        PreferenceManager.setUserNick(nick);
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
