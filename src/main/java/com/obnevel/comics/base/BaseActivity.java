package com.obnevel.comics.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;

/**
 * A screen with the app's action bar on top and the layout of addContentView() below it. The bar
 * exists once super.onCreate has run; its touches come to onActionBarTouchEvent, where the left
 * item (type 0) closes the screen.
 */
public abstract class BaseActivity extends FragmentActivity implements OnActionBarClickListener {

    protected ActionBarView mActionBarView;

    /** The layout shown under the action bar. */
    public abstract int addContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBarView = new ActionBarView(this);
        mActionBarView.setOnActionBarClickListener(this);
        root.addView(mActionBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(addContentView(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initActionBarView();
    }

    /** Screens set up their bar here; the default bar stays otherwise. */
    public void initActionBarView() {
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        if (item.type == ActionBarItem.TYPE_LEFT) {
            finish();
            return true;
        }
        return false;
    }
}
