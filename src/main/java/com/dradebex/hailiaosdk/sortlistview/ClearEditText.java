/*
 * Shows the end-side compound drawable as a clear mark only while the text is non-empty. The text
 * watcher drives that, and the touch handler empties the field when the mark is tapped.
 */
package com.dradebex.hailiaosdk.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A search box with a clear mark at its end while it holds text; tapping the mark empties it. */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the compound drawables is the right (end) drawable, for example one set in
        // layout XML. Without one, the platform's close icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the bounds the drawable already has. Without these
        // bounds the mark would have zero size and not appear.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // The mark starts hidden and appears only after the first text change reaches
        // onTextChanged.
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mark counts as shown only while drawable slot 2 is set. A release counts as a tap on
        // the mark when its x lies past the width minus the total right padding, which covers the
        // drawable and its padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Emptying the text fires onTextChanged with length 0, which hides the mark again.
            setText("");
        }
        // The event still reaches EditText, so normal focus and cursor handling happen as well.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The mark's visibility is recomputed on every change from whether any text remains.
        showClear(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
