package com.obnevel.comics.activity.main.menu;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.activity.MainFrameActivity;
import com.obnevel.comics.activity.user.SignInTest;
import com.obnevel.comics.testsupport.ServerRule;
import com.renribex.slidemenu.SlideMenu;
import com.wdq.sdfknvbhg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the menu asks for new feedback replies; an unseen answer puts the dot on the feedback row. */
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

	private static boolean dotShown(ViewGroup rows) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			View dot = rows.getChildAt(i).findViewById(R.id.menu_item_newmsg);
			if (dot != null && dot.getVisibility() == View.VISIBLE) {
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
		SignInTest.waitFor(() -> dotShown(rows));

		assertTrue(dotShown(rows));
	}
}
