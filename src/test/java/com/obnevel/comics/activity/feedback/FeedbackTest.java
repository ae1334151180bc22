package com.obnevel.comics.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.comics.about.widget.AboutUsAcivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.obnevel.comics.feedback.db.FeedbackDBManager;
import com.obnevel.comics.feedback.widget.FeedbackAcivity;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the About page: sending, the saved list merged with the server's, resending. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void signIn() throws Exception {
		SignInTest.signInWithQq("feedback-" + System.nanoTime(), "反馈者");
	}

	private FeedbackAcivity openFeedback() throws Exception {
		AboutUsAcivity about = Robolectric.buildActivity(AboutUsAcivity.class).setup().get();
		about.findViewById(R.id.feedback_text).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		final FeedbackAcivity feedback = Robolectric.buildActivity(FeedbackAcivity.class, intent).setup().get();
		SignInTest.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return feedback;
	}

	/** The saved rows of one question (the feedback database outlives a test's application). */
	private static List<FeedbackInfo> saved(String question) {
		List<FeedbackInfo> rows = new ArrayList<FeedbackInfo>();
		for (FeedbackInfo row : FeedbackDBManager.getInstance(RuntimeEnvironment.getApplication())
				.query(PreferenceManager.getUserID())) {
			if (question.equals(row.getQuestion())) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static boolean listed(ListAdapter rows, String question) {
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			if (row instanceof FeedbackInfo && question.equals(((FeedbackInfo) row).getQuestion())) {
				return true;
			}
		}
		return false;
	}

	private static void send(FeedbackAcivity feedback, String text) {
		((TextView) feedback.findViewById(R.id.fb_reply_content)).setText(text);
		feedback.findViewById(R.id.actionbar_right).performClick();
	}

	@Test
	public void sentQuestionIsListedAndMergedWithTheServersCopy() throws Exception {
		FeedbackAcivity feedback = openFeedback();
		send(feedback, "");
		assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());

		final String question = "阅读页能加夜间模式吗";
		send(feedback, question);
		SignInTest.waitFor(() -> saved(question).size() == 1 && saved(question).get(0).getState() == 1);
		final ListAdapter rows = ((ListView) feedback.findViewById(R.id.feedback_lsitview)).getAdapter();
		SignInTest.waitFor(() -> listed(rows, question));
		assertTrue(listed(rows, question));
		assertEquals(1, saved(question).get(0).getState());

		// Opened again, the server's list replaces the sent row: one row, the server's (state 0).
		openFeedback();
		SignInTest.waitFor(() -> saved(question).get(0).getState() == 0);
		assertEquals(1, saved(question).size());
		assertEquals(0, saved(question).get(0).getState());
	}

	@Test
	public void questionSentOfflineIsKeptAsFailedAndResentFromItsRow() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		FeedbackAcivity feedback = openFeedback();
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		final String question = "离线时写的意见";
		send(feedback, question);
		SignInTest.waitFor(() -> saved(question).size() == 1);
		assertEquals(2, saved(question).get(0).getState());
		assertNull(saved(question).get(0).getId());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		final ListView list = (ListView) feedback.findViewById(R.id.feedback_lsitview);
		SignInTest.waitFor(() -> list.getAdapter().getCount() > 0);
		list.layout(0, 0, 480, 800);
		shadowOf(list).populateItems();
		int row = list.getHeaderViewsCount();
		list.getChildAt(row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_resend).performClick();
		// the resend replaces the row, so for a moment there may be none
		SignInTest.waitFor(() -> !saved(question).isEmpty() && saved(question).get(0).getState() == 1);
		assertEquals(1, saved(question).size());
		assertEquals(1, saved(question).get(0).getState());
	}
}
