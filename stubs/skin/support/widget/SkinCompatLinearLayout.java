// Stand-in for skin-support's SkinCompatLinearLayout (skin.support.widget): a LinearLayout whose background
// follows the current skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SkinCompatLinearLayout extends android.widget.LinearLayout implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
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
    }
}
