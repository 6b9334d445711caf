/*
 * Wraps an EToast set up with the given text and duration, placed 64dp above the bottom, and
 * forwards every IToast call to it. Each setter returns the inner EToast, not this wrapper, so
 * calls chained after a setter skip the wrapper.
 */
package com.pelbevik.evrorel.tools.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.PxUtil;

/**
 * 支持自定义显示时间的Toast，依赖于{@link EToast}解决各种显示问题，并兼容{@link android.widget.Toast}
 */
public class ToastCompat implements IToast {

    private IToast mIToast;

    public ToastCompat(Context context) {
        this(context, null, -1);
    }

    ToastCompat(Context context, String text, int duration) {
        mIToast = new EToast(context)
                .setText(text)
                .setDuration(duration)
                .setGravity(Gravity.BOTTOM, 0, (int) PxUtil.dip2px(context, 64));

    }

    /**
     * Returns the inner toast, so further chained calls reach the EToast directly.
     */
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        return mIToast.setGravity(gravity, xOffset, yOffset);
    }

    public IToast setDuration(long mDuration) {
        return mIToast.setDuration(mDuration);

    }

    public IToast setView(View view) {
        return mIToast.setView(view);
    }

    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        return mIToast.setMargin(horizontalMargin, verticalMargin);
    }

    public IToast setText(String s) {
        return mIToast.setText(s);

    }

    @Override
    public void show() {
        mIToast.show();
    }


    @Override
    public void cancel() {
        mIToast.cancel();
    }

    /**
     * duration may be Toast.LENGTH_SHORT, Toast.LENGTH_LONG or a millisecond count, mapped by
     * EToast.setDuration.
     */
    public static IToast makeText(Context context, String text, int duration) {
        return new ToastCompat(context, text, duration);
    }
}
