/*
 * Passes edit-text changes on to SearchInputFragment: only afterTextChanged does any work, asking
 * the fragment to show or hide its clear button, while the other two callbacks just log.
 */
package com.obnevel.comics.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnevel.comics.base.utils.Log;

class SearchInputTextWatcher implements TextWatcher {

    final SearchInputFragment fragment;

    SearchInputTextWatcher(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.v("SearchInputFragment", "afterTextChanged()");
        // Runs after every edit, including setText, so the clear button follows the field's
        // length.
        fragment.updateClearButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.v("SearchInputFragment", "beforeTextChanged()");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.v("SearchInputFragment", "onTextChanged()");
    }
}
