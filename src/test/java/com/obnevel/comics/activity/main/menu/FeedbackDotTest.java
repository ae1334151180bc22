package com.obnevel.comics.activity.main.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.obnevel.comics.testsupport.ServerRule;
import com.renribex.slidemenu.SlideMenu;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening the menu asks for new feedback replies; an unseen answer puts the dot on the feedback
 * row, which opens the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDotTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static SlideMenu find(View view) {
		if (view instanceof SlideMenu) {
			return (SlideMenu) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SlideMenu found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The menu row that shows the dot, or null. */
	private static View dotted(ViewGroup rows) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View dot = rows.getChildAt(i).findViewById(R.id.menu_item_newmsg);
			if (dot != null && dot.getVisibility() == View.VISIBLE) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean answered(View page) {
		ListAdapter rows = page == null ? null : ((ListView) page).getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			if (row instanceof FeedbackInfo && "已经在计划中，谢谢建议。".equals(((FeedbackInfo) row).getAnswer())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void unseenAnswerShowsTheDotOnTheFeedbackRow() throws Exception {
		// The server's user 1 has an answered question not yet read.
		SignInTest.signInWithQq("qq-openid-1", "阿青");
		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		final ViewGroup rows = (ViewGroup) main.findViewById(R.id.menu_linear_list);
		find(main.getWindow().getDecorView()).open(false);
		SignInTest.waitFor(() -> dotted(rows) != null);
		assertNotNull(dotted(rows));

		// The row opens the feedback page (module 300) with the server's answered question.
		dotted(rows).performClick();
		SignInTest.waitFor(() -> answered(main.findViewById(R.id.feedback_lsitview)));
		assertTrue(answered(main.findViewById(R.id.feedback_lsitview)));
	}
}
