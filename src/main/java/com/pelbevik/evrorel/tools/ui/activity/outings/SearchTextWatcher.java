/*
 * Shows or hides a clear button according to the search field's content after every edit; it can
 * be built from an outing screen, using its delete button, or from any view.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final View clearButton;

    SearchTextWatcher(OutingActivity activity) {
        // Reads deleteSearchButton at construction, so that view must already be set.
        this(activity.deleteSearchButton);
    }

    SearchTextWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while there is text to clear.
        clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
