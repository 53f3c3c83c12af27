/*
 * Handles the action key of the search field's keyboard, and reacts only to the search action.
 */
package com.syrovia.weida_label.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.syrovia.view.KeyboardUtils;

/**
 * The keyboard's search action hides the keyboard and runs the search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DzSearchActivity activity;

    SearchEditorActionListener(DzSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboardForActivity(activity);
            activity.performSearch();
            // Returning true consumes the search action; any other action returns false, so the
            // field's default handling runs.
            return true;
        }
        return false;
    }
}
