// Stand-in for CompoundIconTextView (com.github.aakira.compoundicontextview): a TextView that can
// show icons beside its text; here the platform's compound drawables do that.
package com.github.aakira.compoundicontextview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public class CompoundIconTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CompoundIconTextView(Context context) {
        super(context);
    }

    public CompoundIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Integer iconColor;

    /** Shows the drawable (vector or bitmap) above the text, tinted with the last icon color. */
    public void setVectorDrawableTop(int resId) {
        Drawable d = ContextCompat.getDrawable(getContext(), resId).mutate();
        if (iconColor != null) d.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }

    /** Tints the icons shown beside the text. */
    public void setIconColor(int color) {
        iconColor = color;
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
