package com.obnevel.comics.caobar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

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

    /** Shows a page of the main frame in an activity and enters it, as the frame does for its current tab. */
    public static View showPage(PageFragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(4711);
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(4711, page).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        page.onIntoPage();
        return root;
    }

    /** Pulls the list up past its end, as a finger does to load the next page. */
    public static void pullUp(PullToRefreshBase<?> pull) {
        AbsListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 400, 100);
    }

    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, to, 0));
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

    /** What the sign-out clears; the app's statics outlive a test. */
    public static void signOut() {
        UserManager.instance().setUserInfo(null);
        PreferenceManager.setUserID(-1L);
        PreferenceManager.setUserNick("");
    }

    /** The shown view with this text, e.g. one row's button among the rows' hidden ones. */
    public static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
