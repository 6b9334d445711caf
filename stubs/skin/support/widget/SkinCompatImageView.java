// Stand-in for skin-support's SkinCompatImageView (skin.support.widget): an ImageView whose background
// and image follow the current skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SkinCompatImageView extends android.widget.ImageView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;
    private int srcResId = SkinCompatHelper.INVALID_ID;

    public SkinCompatImageView(Context context) {
        this(context, null);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        try {
            if (a.hasValue(0)) srcResId = a.getResourceId(0, SkinCompatHelper.INVALID_ID);
        } finally {
            a.recycle();
        }
        applyImage();
    }

    /**
     * Only records the id: super loads the app's own drawable, so the skin's image shows only
     * after the next applySkin, unlike skin-support's SkinCompatImageView, which applies the skin
     * at once.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        srcResId = resId;
    }

    private void applyImage() {
        srcResId = SkinCompatHelper.checkResourceId(srcResId);
        if (srcResId != SkinCompatHelper.INVALID_ID) {
            setImageDrawable(skin.support.content.res.SkinCompatResources.getDrawable(getContext(), srcResId));
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Runs from the superclass constructor too, before the helper exists.
        if (backgroundHelper != null) backgroundHelper.onSetBackgroundResource(resId);
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) backgroundHelper.applySkin();
        applyImage();
    }
}
