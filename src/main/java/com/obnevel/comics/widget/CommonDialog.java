package com.obnevel.comics.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wdq.sdfknvbhg.R;

/**
 * A message with a left (cancel) and a right (confirm) button, and an optional smaller prompt
 * under the message. The buttons go to the DialogClickListener, which closes the dialog.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final TextView messageView;
    private final TextView promptView;
    private final Button leftButton;
    private final Button rightButton;
    private DialogClickListener listener;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_dialog_layout);
        messageView = (TextView) findViewById(R.id.common_dialog_message);
        promptView = (TextView) findViewById(R.id.common_dialog_prompt);
        leftButton = (Button) findViewById(R.id.common_dialog_left);
        rightButton = (Button) findViewById(R.id.common_dialog_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context, R.style.common_dialog);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setPromptText(String text) {
        promptView.setText(text);
    }

    public void setPromptSize(float sp) {
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** The prompt stays hidden until this is called. */
    public void showPrompt() {
        promptView.setVisibility(View.VISIBLE);
    }

    public void setClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == leftButton) {
            listener.onLeftClick(this, v);
        } else {
            listener.onRightClick(this, v);
        }
    }
}
