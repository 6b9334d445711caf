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
    private int iconWidth = -1;
    private int iconHeight = -1;

    /** Size (px) of the icons set afterwards; unset, an icon keeps its own size. */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    /** Shows the drawable (vector or bitmap) above the text, tinted with the last icon color. */
    public void setVectorDrawableTop(int resId) {
        setCompoundDrawables(null, icon(resId), null, null);
    }

    /** Shows the drawable (vector or bitmap) left of the text, tinted with the last icon color. */
    public void setVectorDrawableLeft(int resId) {
        setCompoundDrawables(icon(resId), null, null, null);
    }

    private Drawable icon(int resId) {
        Drawable d = ContextCompat.getDrawable(getContext(), resId).mutate();
        if (iconColor != null) d.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        d.setBounds(0, 0, iconWidth >= 0 ? iconWidth : d.getIntrinsicWidth(),
                iconHeight >= 0 ? iconHeight : d.getIntrinsicHeight());
        return d;
    }

    /** Tints the icons shown beside the text. */
    public void setIconColor(int color) {
        iconColor = color;
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
