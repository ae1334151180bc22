package com.obnevel.comics.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buttonsGoToTheirSideOfTheListener() {
        final CommonDialog dialog = new CommonDialog(activity, R.style.common_dialog_dim_black);
        dialog.setMessage("删除这条吐槽?");
        dialog.setRightText("删除");
        final List<String> calls = new ArrayList<String>();
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onLeftClick(Dialog d, View view) {
                assertSame(dialog, d);
                calls.add("left");
            }

            @Override
            public void onRightClick(Dialog d, View view) {
                assertSame(dialog, d);
                calls.add("right");
                d.dismiss();
            }
        });
        dialog.show();
        assertEquals("删除这条吐槽?", text(dialog, R.id.common_dialog_message));
        assertEquals("删除", text(dialog, R.id.common_dialog_right));

        dialog.findViewById(R.id.common_dialog_left).performClick();
        assertTrue("the listener, not the dialog, decides to close", dialog.isShowing());
        dialog.findViewById(R.id.common_dialog_right).performClick();
        assertEquals("[left, right]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutListenerAButtonCloses_andThePromptShowsOnlyWhenAsked() {
        CommonDialog dialog = CommonDialog.create(activity);
        dialog.setPromptText("prompt");
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_prompt).getVisibility());
        dialog.showPrompt();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.common_dialog_prompt).getVisibility());
        dialog.findViewById(R.id.common_dialog_left).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
