/*
 * Editor-action handler for the outing screen's search field, using that screen's input manager
 * and search selector view.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final OutingActivity activity;

    SearchEditorActionListener(OutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key hides the keyboard and reloads the list with the trimmed text.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.searchSelectView.setSearchKeyword(v.getText().toString().trim());
            // Returning true consumes the search action; any other action returns false so the
            // platform handles it as usual.
            return true;
        }
        return false;
    }
}
