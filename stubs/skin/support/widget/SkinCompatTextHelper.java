// Stand-in for skin-support's SkinCompatTextHelper (skin.support.widget): remembers a TextView's
// text colour and compound drawable resources and sets them again from the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextHelper extends SkinCompatHelper {
    // Sorted, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight};
    private static final int[] APPEARANCE_ATTRS = {android.R.attr.textColor, android.R.attr.textColorHint};

    protected final TextView mView;
    protected int textColorResId = INVALID_ID;
    protected int textColorHintResId = INVALID_ID;
    protected int leftResId = INVALID_ID;
    protected int topResId = INVALID_ID;
    protected int rightResId = INVALID_ID;
    protected int bottomResId = INVALID_ID;

    public SkinCompatTextHelper(TextView view) {
        mView = view;
    }

    /** Takes the resources from the view's attributes; sets nothing yet. */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) textColorResId = a.getResourceId(0, INVALID_ID);
            if (a.hasValue(1)) textColorHintResId = a.getResourceId(1, INVALID_ID);
            if (a.hasValue(2)) topResId = a.getResourceId(2, INVALID_ID);
            if (a.hasValue(3)) bottomResId = a.getResourceId(3, INVALID_ID);
            if (a.hasValue(4)) leftResId = a.getResourceId(4, INVALID_ID);
            if (a.hasValue(5)) rightResId = a.getResourceId(5, INVALID_ID);
        } finally {
            a.recycle();
        }
    }

    /** Takes the colours of a text appearance style, then sets them. */
    public void applyStyle(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, APPEARANCE_ATTRS);
        try {
            if (a.hasValue(0)) textColorResId = a.getResourceId(0, INVALID_ID);
            if (a.hasValue(1)) textColorHintResId = a.getResourceId(1, INVALID_ID);
        } finally {
            a.recycle();
        }
        applyTextColors();
    }

    /** Call when relative compound drawables are set by resource in code. */
    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        onSetCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /** Call when compound drawables are set by resource in code. */
    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        leftResId = left;
        topResId = top;
        rightResId = right;
        bottomResId = bottom;
        refreshDrawables();
    }

    private void applyTextColors() {
        textColorResId = checkResourceId(textColorResId);
        if (textColorResId != INVALID_ID) {
            mView.setTextColor(SkinCompatResources.getColorStateList(mView.getContext(), textColorResId));
        }
        textColorHintResId = checkResourceId(textColorHintResId);
        if (textColorHintResId != INVALID_ID) {
            mView.setHintTextColor(SkinCompatResources.getColorStateList(mView.getContext(), textColorHintResId));
        }
    }

    /** Sets the compound drawables from their resources, when any was given. */
    protected void refreshDrawables() {
        leftResId = checkResourceId(leftResId);
        topResId = checkResourceId(topResId);
        rightResId = checkResourceId(rightResId);
        bottomResId = checkResourceId(bottomResId);
        if (leftResId == INVALID_ID && topResId == INVALID_ID && rightResId == INVALID_ID && bottomResId == INVALID_ID) {
            return;
        }
        Context c = mView.getContext();
        Drawable l = leftResId != INVALID_ID ? SkinCompatResources.getDrawable(c, leftResId) : null;
        Drawable t = topResId != INVALID_ID ? SkinCompatResources.getDrawable(c, topResId) : null;
        Drawable r = rightResId != INVALID_ID ? SkinCompatResources.getDrawable(c, rightResId) : null;
        Drawable b = bottomResId != INVALID_ID ? SkinCompatResources.getDrawable(c, bottomResId) : null;
        mView.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
    }

    /** Sets the colours and drawables again from the current skin. */
    public void refreshSkin() {
        applyTextColors();
        refreshDrawables();
    }

    @Override
    public void applySkin() {
        refreshSkin();
    }
}
