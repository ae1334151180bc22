package com.obnevel.comics.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens in tests as a device would: starts the app at MainFrameActivity, lets
 * the main looper run while the app's requests run on their own threads, and reads what shows.
 */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

    private Screens() {
    }

    /** Builds and shows an activity as the system would for this intent (null: its launch). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        runLooper(controller.get(), 30);
        return controller.get();
    }

    /**
     * Closes the screens a test opened, newest first, so their fragments let go of the app's
     * singletons (controllers, listeners) before the next test.
     */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
    }

    public static MainFrameActivity startApp() {
        return open(MainFrameActivity.class, null);
    }

    /**
     * Each round advances the clock 100 ms, gives the request threads a moment and draws the
     * screen once, as the device's frames would (a pager settles its scroll while drawn).
     */
    public static void runLooper(Activity activity, int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = activity.getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the looper until the condition holds, for at most 30 s of app time. */
    public static boolean waitFor(Activity activity, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            runLooper(activity, 1);
        }
        return false;
    }

    /** Runs the looper until the screen shows all the texts. */
    public static boolean waitForText(final Activity activity, String... texts) {
        final List<String> wanted = Arrays.asList(texts);
        return waitFor(activity, () -> texts(activity).containsAll(wanted));
    }

    /** The texts of the visible views with a size, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (text.length() > 0) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static boolean onScreen(View view) {
        return view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Taps the text once it shows, as a finger would: the nearest clickable view around it takes the
     * click, or else the list row holding it.
     */
    public static void tap(final Activity activity, final String text) {
        waitFor(activity, () -> viewWithText(activity, text) != null);
        View view = viewWithText(activity, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + texts(activity));
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        runLooper(activity, 5);
    }

    /** Drags a finger dy pixels down (or up, when negative) over the view and lifts it. */
    public static void pull(Activity activity, View view, int dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        runLooper(activity, 30);
    }

    /** Builds and shows the activity the screen last asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from);
        }
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible view showing exactly this text. */
    public static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
