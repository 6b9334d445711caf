// Stand-in for skin-support's SkinCompatBackgroundHelper (skin.support.widget): remembers a
// view's background resource and sets it again from the current skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper extends SkinCompatHelper {
    private final View view;
    private int backgroundResId = INVALID_ID;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /** Takes the background resource from android:background, then applies it. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) {
                backgroundResId = a.getResourceId(0, INVALID_ID);
            }
        } finally {
            a.recycle();
        }
        applySkin();
    }

    /** Call when the view's background resource is set in code. */
    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    @Override
    public void applySkin() {
        backgroundResId = checkResourceId(backgroundResId);
        if (backgroundResId == INVALID_ID) return;
        String type = view.getResources().getResourceTypeName(backgroundResId);
        if ("color".equals(type)) {
            view.setBackgroundColor(SkinCompatResources.getColor(view.getContext(), backgroundResId));
        } else {
            Drawable drawable = SkinCompatResources.getDrawable(view.getContext(), backgroundResId);
            int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
            view.setBackground(drawable);
            view.setPadding(l, t, r, b);
        }
    }
}
