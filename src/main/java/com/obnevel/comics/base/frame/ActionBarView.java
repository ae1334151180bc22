package com.obnevel.comics.base.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.comics.res.LayoutIds;
import com.obnevel.comics.res.ViewIds;
import com.wdq.sdfknvbhg.R;

/**
 * The title bar: a left item, a center title (or an edit box with a clear button) and two right
 * items. A config sets every item; a touch hands the touched item of the loaded config to the
 * listener, so the listener can change that item and load the config again.
 * Item state 2 means busy: the item is shown but takes no touch.
 */
public class ActionBarView extends LinearLayout implements View.OnClickListener {

    private View leftLayout;
    private TextView leftView;
    private TextView centerView;
    private EditText editText;
    private ImageView clearImageView;
    private View rightLayout;
    private TextView rightView;
    private TextView rightView00;
    private ActionBarConfig mConfig;
    private OnActionBarClickListener mListener;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.actionbar, this, true);
        leftLayout = findViewById(ViewIds.actionbar_left_layout);
        leftView = (TextView) findViewById(ViewIds.actionbar_left);
        centerView = (TextView) findViewById(ViewIds.actionbar_center);
        editText = (EditText) findViewById(ViewIds.actionbar_center_edit);
        clearImageView = (ImageView) findViewById(R.id.actionbar_center_clear);
        rightLayout = findViewById(ViewIds.actionbar_right_layout);
        rightView = (TextView) findViewById(ViewIds.actionbar_right);
        rightView00 = (TextView) findViewById(ViewIds.actionbar_right00);
        leftView.setOnClickListener(this);
        centerView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightView00.setOnClickListener(this);
        loadConfig(getDefaultBarConfig());
    }

    /** Left item shown, center title shown, right items and edit box hidden. */
    public static ActionBarConfig getDefaultBarConfig() {
        return new ActionBarConfig();
    }

    public void setOnActionBarClickListener(OnActionBarClickListener listener) {
        mListener = listener;
    }

    public ActionBarConfig getActionBarConfig() {
        return mConfig;
    }

    public void loadConfig(ActionBarConfig config) {
        if (config == null) {
            return;
        }
        mConfig = config;
        loadConfig(config.leftConfig);
        loadConfig(config.centerConfig);
        loadConfig(config.edit_centerConfig);
        loadConfig(config.rightConfig);
        loadConfig(config.rightConfig00);
    }

    /** Shows one item in the view of its type. */
    public void loadConfig(ActionBarItem item) {
        TextView view = viewOf(item.type);
        if (view == null) {
            return;
        }
        if (item.type == ActionBarItem.TYPE_LEFT) {
            leftLayout.setPadding(item.postion_l, 0, 0, 0);
        }
        if (item.type != ActionBarItem.TYPE_EDIT_CENTER) {
            view.setText(item.text);
        }
        if (item.backgoundId != 0) {
            view.setBackgroundResource(item.backgoundId);
        } else {
            view.setBackground(null);
        }
        view.setVisibility(item.visibility);
        view.setSelected(item.isSelected);
        view.setEnabled(item.state != ActionBarItem.STATE_BUSY);
    }

    private TextView viewOf(int type) {
        switch (type) {
        case ActionBarItem.TYPE_LEFT:
            return leftView;
        case ActionBarItem.TYPE_RIGHT:
            return rightView;
        case ActionBarItem.TYPE_CENTER:
            return centerView;
        case ActionBarItem.TYPE_RIGHT00:
            return rightView00;
        case ActionBarItem.TYPE_EDIT_CENTER:
            return editText;
        default:
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null || mConfig == null) {
            return;
        }
        ActionBarItem item = null;
        if (v == leftView) {
            item = mConfig.leftConfig;
        } else if (v == rightView) {
            item = mConfig.rightConfig;
        } else if (v == rightView00) {
            item = mConfig.rightConfig00;
        } else if (v == centerView) {
            item = mConfig.centerConfig;
        }
        mListener.onActionBarTouchEvent(item);
    }

    /** While the menu slides open the page's right items fade out. */
    public void onSlideOffsetChange(float slideOffset) {
        rightLayout.setAlpha(1f - slideOffset);
    }

    public View getRigthView_00() {
        return rightView00;
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getClearImageView() {
        return clearImageView;
    }

    /** Keeps the typed text off the edit box's edges. */
    public void changePaddingForEditText(int padding) {
        editText.setPadding(padding, editText.getPaddingTop(), padding, editText.getPaddingBottom());
    }

    public static class ActionBarConfig {
        public ActionBarItem leftConfig = new ActionBarItem(ActionBarItem.TYPE_LEFT, View.VISIBLE);
        public ActionBarItem centerConfig = new ActionBarItem(ActionBarItem.TYPE_CENTER, View.VISIBLE);
        public ActionBarItem edit_centerConfig = new ActionBarItem(ActionBarItem.TYPE_EDIT_CENTER, View.GONE);
        public ActionBarItem rightConfig = new ActionBarItem(ActionBarItem.TYPE_RIGHT, View.GONE);
        public ActionBarItem rightConfig00 = new ActionBarItem(ActionBarItem.TYPE_RIGHT00, View.GONE);
    }

    /**
     * type tells the item's place (0 left, 1 right, 2 center, 3 second right, 4 edit box); state is
     * the page's own (0 normal, 1 edit mode, 2 busy).
     */
    public static class ActionBarItem {
        public static final int TYPE_LEFT = 0;
        public static final int TYPE_RIGHT = 1;
        public static final int TYPE_CENTER = 2;
        public static final int TYPE_RIGHT00 = 3;
        public static final int TYPE_EDIT_CENTER = 4;
        public static final int STATE_BUSY = 2;

        public int type;
        public String text;
        public int backgoundId;
        public int visibility;
        public int state;
        public boolean isSelected;
        /** Left offset of the left item, in pixels. */
        public int postion_l;

        public ActionBarItem(int type, int visibility) {
            this.type = type;
            this.visibility = visibility;
        }
    }

    public interface OnActionBarClickListener {
        boolean onActionBarTouchEvent(ActionBarItem item);
    }
}
