package com.obnevel.comics.activity.otheruser;

import static com.obnevel.comics.caobar.CaobarTesting.openBoard;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Another user's profile, as a tap on a post's author opens it, and the boards they follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class OtherUserTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    @Test
    public void profileShowsTheUserAndTheBoardsTheyFollow() throws Exception {
        signIn(1, "阿青");
        Activity board = openBoard(2, "剑客的新招式叫什么？");
        Screens.tap(board, "老王"); // the post's author
        Activity activity = Screens.openNext(board);
        assertTrue(activity instanceof UserManagerActivity);
        final View root = activity.getWindow().getDecorView();
        until(() -> texts(root).contains("1990-01-01"));
        activity.findViewById(R.id.follow_caobar).performClick();
        Intent followed = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaobarFollowedActivity.class.getName(), followed.getComponent().getClassName());
        final View list = Robolectric.buildActivity(CaobarFollowedActivity.class, followed).setup().get()
                .getWindow().getDecorView();
        until(() -> texts(list).containsAll(java.util.Arrays.asList("老王", "海风少年", "剑与星辰", "闲聊")));
    }

    @Test
    public void leavingTheProfileBeforeAFailedAnswerIsQuiet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserManagerActivity.class)
                .putExtra("userName", "老王").putExtra("accountId", 2);
        // A server that answers the profile's request with an error only after the profile is closed.
        ServerRule.answerAfterLeaving(() -> {
            ActivityController<UserManagerActivity> profile = Robolectric.buildActivity(UserManagerActivity.class, intent).setup();
            return () -> profile.pause().stop().destroy();
        }, "HTTP/1.0 500 Error\r\nContent-Length: 0\r\n\r\n");
    }
}
