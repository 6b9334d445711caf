/*
 * Turns the keyboard's search action in the outing search box into a search for the box's trimmed
 * text. The returned flag tells the editor whether the action was handled here.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BusinessSearchActionListener implements TextView.OnEditorActionListener {
    final BusinessOutingActivity activity;

    BusinessSearchActionListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search key searches; other actions are left to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so "  hike " searches for "hike".
            activity.search(v.getText().toString().trim());
            return true;
        }
        return false;
    }
}
