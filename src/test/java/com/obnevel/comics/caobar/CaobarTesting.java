package com.obnevel.comics.caobar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.tucao.bean.TucaoInfo;
import com.obnevel.comics.core.api.TucaoCommentApi;
import com.obnevel.comics.core.api.TucaoPublishApi;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;


/** Waiting for the app's server answers, signing in as the sign-in screen does, reading screens. */
public final class CaobarTesting {

    private CaobarTesting() {
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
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

    /** Runs the screen's frames, as Screens does, until the condition holds. */
    public static void until(Activity activity, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + Screens.texts(activity));
            }
            Screens.runLooper(activity, 1);
        }
    }

    /** Starts the app and shows the caobar module (500) from its toolbar button: the boards tab first. */
    public static MainFrameActivity openCaobar() {
        MainFrameActivity app = Screens.startApp();
        app.findViewById(R.id.toolbar_btn_3).performClick();
        Screens.runLooper(app, 5);
        return app;
    }

    /** Starts the app, shows the "my" page (module 200) from its toolbar button and opens one of its entries. */
    public static Activity openFromMyPage(String entry) {
        MainFrameActivity app = Screens.startApp();
        app.findViewById(R.id.toolbar_btn_2).performClick();
        Screens.runLooper(app, 5);
        Screens.tap(app, entry);
        return Screens.openNext(app);
    }

    /** A board as the board list opens it, once it shows this text. */
    public static Activity openBoard(int caobarId, String text) throws Exception {
        CaoBarModel board = new CaoBarModel();
        board.caobarId = caobarId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoBarDetailActivity.class);
        intent.putExtra("caobarmodel", board);
        final Activity activity = Screens.open(CaoBarDetailActivity.class, intent);
        until(activity, () -> Screens.texts(activity).contains(text));
        return activity;
    }

    /** Posts as the signed-in user through the app's publish request. */
    public static void publish(int caobarId, String content) throws Exception {
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
        TucaoInfo info = new TucaoInfo();
        info.setContent(content);
        new TucaoPublishApi(null).requestPublishTucao(RuntimeEnvironment.getApplication(), caobarId, info, new OnRequestListener() {
            @Override
            public void onResponse(String url, int type, Object result, int status, Request request,
                    Map<String, String> headers) {
                answer.add(result);
            }
        });
        if (!((MapBase) answer.poll(30, TimeUnit.SECONDS)).ok) {
            throw new AssertionError("not published: " + content);
        }
    }

    /** A comment on a post, as the post screen sends it. */
    public static void comment(int tucaoId, String content) throws Exception {
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
        new TucaoCommentApi(new OnRequestListener() {
            @Override
            public void onResponse(String url, int type, Object result, int status, Request request,
                    Map<String, String> headers) {
                answer.add(result);
            }
        }).requestUploadComment(tucaoId, 1, 0, 0, content, null, null);
        if (!((MapBase) answer.poll(30, TimeUnit.SECONDS)).ok) {
            throw new AssertionError("not commented: " + content);
        }
    }

    /** The data rows a pull list shows, its header and footer aside. */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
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

    /** The device's media store, as the album and gif scans query it: these files. */
    public static class MediaRows extends ContentProvider {
        public static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : paths) {
                rows.addRow(new Object[] {path});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
