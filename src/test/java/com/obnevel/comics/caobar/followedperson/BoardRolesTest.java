package com.obnevel.comics.caobar.followedperson;

import static com.obnevel.comics.caobar.CaobarTesting.openBoard;
import static com.obnevel.comics.caobar.CaobarTesting.shown;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.texts;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.caobar.followedperson.view.FollowedPersonActivity;
import com.obnevel.comics.my.view.mycaobar.manager.CaobarHandleActivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A follower applies to be admin in the members list; the lord agrees on the handling screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class BoardRolesTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    /** As the board's follower row opens it (FollowedPersonActivity.startFollowedPerson). */
    private static View members(int caobarId, int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowedPersonActivity.class);
        intent.putExtra(FollowedPersonActivity.EXT_CAOBARID, (long) caobarId);
        intent.putExtra(FollowedPersonActivity.EXT_USERID, (long) userId);
        return Robolectric.buildActivity(FollowedPersonActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void anApplicationAgreedByTheLordMakesAnAdmin() throws Exception {
        signIn(3, "小米");
        final View list = members(1, 3);
        until(() -> shown(list, "申请管理员") != null);
        assertEquals(1, frequency(texts(list), "管理员"));
        shown(list, "申请管理员").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(() -> shown(list, "审核中") != null);

        signIn(1, "阿青");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaobarHandleActivity.class);
        intent.putExtra("caobarId", 1);
        final View handling = Robolectric.buildActivity(CaobarHandleActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        until(() -> shown(handling, "同意") != null);
        shown(handling, "同意").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(() -> shown(handling, "同意") == null);

        signIn(3, "小米");
        final View again = members(1, 3);
        until(() -> frequency(texts(again), "管理员") == 2);
    }

    @Test
    public void theLordRemovesAnAdminFromTheBoardsMembers() throws Exception {
        signIn(1, "阿青");
        Activity board = openBoard(1, "关注的人");
        Screens.tap(board, "关注的人");
        final Activity members = Screens.openNext(board);
        until(members, () -> Screens.texts(members).containsAll(Arrays.asList("管理员", "还有4个管理员空缺")));
        Screens.tap(members, "解除");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(members, () -> Screens.texts(members).contains("还有5个管理员空缺"));
        assertFalse(Screens.texts(members).contains("管理员"));
    }

    @Test
    public void anAdminTakesTheEmptyLordshipAndIsThenAskedBeforeUnfollowing() throws Exception {
        signIn(1, "阿青"); // the lord leaves the board
        final Activity left = openBoard(1, "关注的人");
        Screens.tap(left, "已关注");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(left, () -> Screens.viewWithText(left, "已关注") == null);

        signIn(2, "老王"); // its admin
        final Activity board = openBoard(1, "关注的人");
        Screens.tap(board, "关注的人");
        Intent started = shadowOf(board).peekNextStartedActivityForResult().intent;
        final Activity members = Screens.openNext(board);
        Screens.tap(members, "抢吧主");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(members, () -> Screens.viewWithText(members, "抢吧主") == null && Screens.texts(members).contains("吧主"));
        members.findViewById(R.id.actionbar_left).performClick();
        shadowOf(board).receiveResult(started, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        Screens.tap(board, "已关注");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.lord_notify)));
    }
}
