/*
 * Drives the search box that lives inside the action bar: it styles the bar's edit field and clear
 * button, starts searches through the shared SearchListController, and tracks whether a search is
 * running. The controller reports state changes back through the OnSearchStateListener callbacks,
 * which flip the searching flag and the right bar item's state. setActionBarView and then
 * setupActionBar must run before any input callback, because the edit text and clear button are
 * fetched only there. The registration made in onCreateView is undone in onDestroy.
 */
package com.obnevel.comics.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.widget.ItemActionView;
import com.obnevel.comics.core.controller.SearchListController;
import com.wdq.sdfknvbhg.R;

public class SearchInputFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
                                                             TextView.OnEditorActionListener,
                                                             SearchListController.OnSearchStateListener {

    /**
     * Created once in the constructor and attached to the edit text in setupActionBar, so that
     * typing refreshes the clear button.
     */
    private TextWatcher textWatcher;
    private ActionBarView actionBarView;

    private ImageView clearImageView;

    private EditText editText;

    private ItemActionView itemActionView;

    /**
     * True between onUiStartSearch and onUiSearchComplete; while it is set, new searches and the
     * ready-for-search request are blocked.
     */
    private boolean searching;


    public SearchInputFragment() {
        textWatcher = new SearchInputTextWatcher(this);
    }

    private void bindViews(View v) {
    }

    private void applyBarConfig(ActionBarView.ActionBarConfig config) {
        actionBarView.loadConfig(config);
    }

    /**
     * Shows the clear button only while the field holds at least one character, e.g. "a" shows it
     * and "" hides it.
     */
    final void updateClearButton() {
        Editable editable = editText.getText();
        if (editable.length() > 0) {
            clearImageView.setVisibility(View.VISIBLE);
        } else {
            clearImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a search only when none is running and the text is non-empty, and returns whether one
     * was started, so a blank field or a running search gives false.
     */
    final boolean searchFromInput() {
        boolean success = false;
        if (!searching) {
            String key = editText.getText().toString();

            if (!TextUtils.isEmpty(key)) {
                SearchListController.instance().startUiSearch(key);
                success = true;
            }
        }
        return success;
    }

    public void setupActionBar() {
        // config the actionBar
        ActionBarView.ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.rightConfig.text = getResources().getString(R.string.label_search);
        config.rightConfig.visibility = View.VISIBLE;
        config.rightConfig00.visibility = View.GONE;
        config.edit_centerConfig.visibility = View.VISIBLE;
        config.edit_centerConfig.backgoundId = R.drawable.search_bg;

        // config the editText
        editText = actionBarView.getEditText();
        clearImageView = actionBarView.getClearImageView();
        clearImageView.setImageResource(R.drawable.search_clear_input_selector);
        int padding = getResources().getDimensionPixelSize(R.dimen.input_padding);
        clearImageView.setPadding(padding, padding, padding, padding);
        clearImageView.setOnClickListener(this);

        editText.setOnEditorActionListener(this);
        editText.setHint(R.string.search_input_hint);
        editText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        editText.setHintTextColor(getResources().getColor(R.color.color_606060));
        editText.setTextSize(15);
        editText.setSingleLine();
        editText.setTextColor(getResources().getColor(R.color.color_white));

        editText.addTextChangedListener(textWatcher);
        editText.setOnClickListener(this);
        editText.setFocusable(true);
        editText.setOnFocusChangeListener(this);

        actionBarView.setOnActionBarClickListener(new SearchBarClickListener(this));
        actionBarView.loadConfig(config);
        // The extra right view and the clear button are hidden after the config is loaded, so the
        // field starts out empty with no clear button.
        actionBarView.getRigthView_00().setVisibility(View.GONE);
        actionBarView.changePaddingForEditText(padding);
        clearImageView.setVisibility(View.GONE);
    }

    public void setActionBarView(ActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public void onClick(View v) {
        Log.v("SearchInputFragment", "onClick()");
        if (v == clearImageView) {
            // Empties the field and refreshes the clear button, which then hides.
            editText.setText("");
            updateClearButton();
        } else if (v == editText) {
            // Tapping the field asks the controller to prepare the UI for a new search, unless a
            // search is already running.
            if (!searching) {
                SearchListController.instance().readyUiForSearch();
            }
        } else if (v == itemActionView) {
            searchFromInput();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("SearchInputFragment", "onCreateView()");
        View v = inflater.inflate(R.layout.search_input_fragment, container, false);
        bindViews(v);

        // Paired with the unregistration in onDestroy, so the shared controller stops calling this
        // fragment once it is destroyed.
        SearchListController.instance().registSearchStateListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        Log.v("SearchInputFragment", "onDestroy()");
        SearchListController.instance().unRegistSearchStateListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.v("SearchInputFragment", "onEditorAction()");
        // A null event comes from an input-method action; for hardware keys only ACTION_DOWN
        // searches, so the matching key-up does not start a second search. The action counts as
        // handled only when a search actually started.
        if (event == null ||
            ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
            return searchFromInput();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.v("SearchInputFragment", "onFocusChange()");
    }

    @Override
    public void onUiReadyForSearch() {
        Log.v("SearchInputFragment", "onReadyForSearch()");
    }

    @Override
    public void onUiSearchComplete() {
        Log.v("SearchInputFragment", "onSearchComplete()");
        // Re-enables searching and resets the right bar item's state to 0.
        searching = false;
        ActionBarView.ActionBarConfig config = actionBarView.getActionBarConfig();
        config.rightConfig.state = 0;
        applyBarConfig(config);
    }

    @Override
    public void onUiStartSearch(String keyword) {
        Log.v("SearchInputFragment", "onStartSearch()");
        // Blocks further searches, sets the right bar item's state to 2 and hides the soft
        // keyboard.
        searching = true;
        ActionBarView.ActionBarConfig config = actionBarView.getActionBarConfig();
        config.rightConfig.state = 2;
        applyBarConfig(config);


        CommonUtils.hideSoftInput(getActivity(), editText);
    }
}
