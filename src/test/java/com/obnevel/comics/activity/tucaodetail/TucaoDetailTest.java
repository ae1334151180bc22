package com.obnevel.comics.activity.tucaodetail;

import static com.obnevel.comics.caobar.CaobarTesting.comment;
import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoComment;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.testsupport.ServerRule;
import com.obnevel.comics.widget.AccusationPopup;
import com.wdq.sdfknvbhg.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A post with its comments, as messages and search open it (loaded from the server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class TucaoDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        signOut();
    }

    private static TucaoDetailActivity open(int tucaoId, int caobarId, int authorId) throws Exception {
        TucaoModel tucao = new TucaoModel();
        tucao.tucaoId = tucaoId;
        tucao.caobar = new CaoBarModel();
        tucao.caobar.caobarId = caobarId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TucaoDetailActivity.class);
        intent.putExtra("TucaoDetail", tucao);
        intent.putExtra("accountId", authorId);
        intent.putExtra("isEdit", false);
        intent.putExtra("loadmode", true);
        final TucaoDetailActivity activity = Robolectric.buildActivity(TucaoDetailActivity.class, intent).setup().get();
        activity.initFragment();
        until(() -> !activity.fragment.comments.isEmpty());
        return activity;
    }

    /** Post 4 with count comments by 小米, opened and showing its first page of twenty. */
    private static TucaoDetailFragment openWithComments(int count) throws Exception {
        signIn(3, "小米");
        for (int i = 0; i < count; i++) {
            comment(4, "第" + i + "条");
        }
        final TucaoDetailFragment fragment = open(4, 3, 3).fragment;
        until(() -> fragment.comments.size() == 20);
        return fragment;
    }

    private static int positionOf(TucaoDetailFragment fragment, int commentId) {
        for (int i = 0; i < fragment.comments.size(); i++) {
            if (fragment.comments.get(i).commentId == commentId) {
                return i + 1;
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    @Test
    public void aReplyGoesToTheTappedCommentsAuthor() throws Exception {
        signIn(3, "小米");
        final TucaoDetailFragment fragment = open(1, 1, 2).fragment;
        int position = positionOf(fragment, 2);
        fragment.listView.performItemClick(null, position, position);
        assertEquals("回复 老王:", fragment.editText.getText().toString());
        fragment.editText.append("说得对");
        fragment.getView().findViewById(R.id.tucaodetail_edit_send).performClick();
        until(() -> fragment.comments.size() == 3);
        TucaoComment added = fragment.comments.get(0);
        assertEquals("说得对", added.content);
        assertEquals("老王", added.toNick);

        final TucaoDetailFragment again = open(1, 1, 2).fragment;
        until(() -> again.comments.size() == 3);
        TucaoComment stored = again.comments.get(0);
        assertEquals("说得对", stored.content);
        assertEquals(2, stored.toaccountId);
        assertEquals("老王", stored.toNick);
    }

    @Test
    public void aPickedEmojiIsSentAsItsCode() throws Exception {
        signIn(3, "小米");
        final TucaoDetailActivity activity = open(2, 1, 3);
        final TucaoDetailFragment fragment = activity.fragment;
        activity.findViewById(R.id.tucaodetail_edit_gif).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView emojis = (GridView) activity.findViewById(R.id.tucaodetail_gifpicture_gv);
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tucaodetail_edit_send).performClick();
        until(() -> fragment.comments.size() == 2);
        assertEquals("[e]1f600[/e]", fragment.comments.get(0).content);
    }

    @Test
    public void ownPostOffersDeleteAndOthersReport() throws Exception {
        signIn(2, "老王");
        ActionBarView own = (ActionBarView) open(1, 1, 2).findViewById(R.id.tucaodetail_action_bar);
        assertEquals(R.drawable.actionbar_delele_tucao_selector, own.getActionBarConfig().rightConfig.backgoundId);
        ActionBarView other = (ActionBarView) open(2, 1, 3).findViewById(R.id.tucaodetail_action_bar);
        assertEquals(R.drawable.actionbar_report_selector, other.getActionBarConfig().rightConfig.backgoundId);
    }

    @Test
    public void deletingOwnCommentAfterTypingDeletesThatComment() throws Exception {
        signIn(1, "阿青");
        final TucaoDetailFragment fragment = open(1, 1, 2).fragment;
        fragment.editText.setText("还没写完");
        int position = positionOf(fragment, 1);
        View row = fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition());
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, row, position, position);
        AccusationPopup popup = ReflectionHelpers.getField(fragment, "popupWindow");
        popup.getButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        until(() -> fragment.comments.size() == 1);
        assertEquals(2, fragment.comments.get(0).commentId);
    }

    @Test
    public void anotherUsersCommentIsReported() throws Exception {
        signIn(3, "小米");
        TucaoDetailActivity activity = open(2, 1, 3);
        TucaoDetailFragment fragment = activity.fragment;
        int position = positionOf(fragment, 3);
        View row = fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition());
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, row, position, position);
        AccusationPopup popup = ReflectionHelpers.getField(fragment, "popupWindow");
        popup.getButton().performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaobarAccusationActivity.class.getName(), report.getComponent().getClassName());
        Activity reporting = Robolectric.buildActivity(CaobarAccusationActivity.class, report).setup().get();
        reporting.findViewById(R.id.accusation_type_pornography).performClick();
        reporting.findViewById(R.id.actionbar_right).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTwentyComments() throws Exception {
        final TucaoDetailFragment fragment = openWithComments(21);
        fragment.listView.setSelection(fragment.listView.getCount() - 1); // scrolled to its end
        until(() -> fragment.comments.size() == 21);
    }

    @Test
    public void aDraftOutlivesTheEndOfTheComments() throws Exception {
        final TucaoDetailFragment fragment = openWithComments(20);
        fragment.editText.setText("还没写完");
        fragment.listView.setSelection(fragment.listView.getCount() - 1); // the next page is empty
        until(() -> !fragment.hasMore);
        assertEquals("还没写完", fragment.editText.getText().toString());
    }
}
