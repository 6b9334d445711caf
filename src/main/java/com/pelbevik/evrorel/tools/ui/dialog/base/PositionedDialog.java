/*
 * Dialog base using the APP_DIALOG style, whose helpers place the window by editing its
 * WindowManager attributes. It can set an absolute top-left offset, the full screen width, a
 * bottom or top position with a fixed dp offset, or the center, and each helper returns early when
 * the window is null. Creation makes the window background transparent. Dismissal first hides the
 * soft keyboard for the focused view, and show is skipped while the owning activity is finishing.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;

import app.util.AppContext;
import app.util.DensityUtils;

/**
 * 定位位置的Dialog
 *
 */
public class PositionedDialog extends Dialog {
    protected PositionedDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PositionedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PositionedDialog(Context context) {
        this(context, R.style.APP_DIALOG);
    }

    protected <T extends View> T findView(int id) {
        View view = findViewById(id);
        return (T) view;
    }

    /**
     * Gravity is LEFT|TOP, so x and y are pixel offsets from the top-left corner. For example,
     * (100, 200) puts the dialog's corner 100 px right and 200 px down.
     */
    public void setPosition(int x, int y) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        wl.x = x;
        wl.y = y;
        window.setAttributes(wl);
    }

    public void setFullWidth() {
        // A screen width of zero or less leaves the dialog width unchanged.
        int width = App.app.getScreenWidth();
        if (width <= 0) {
            return;
        }
        //获取对话框当前的参数值
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    public void setBottomOffset() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 20 dp above the bottom edge, converted to pixels by DensityUtils.
        params.y = (int) DensityUtils.dpToPx(20.0f);
        window.setAttributes(params);
    }

    public void setBottomFullWidth() {
        int width = App.app.getScreenWidth();
        Window window = this.getWindow();
        // Both checks are made before the attributes are read, and gravity BOTTOM is applied
        // together with the width.
        if (width <= 0 || window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    public void setCenter() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Width, x and y already in the attributes are kept; only the gravity changes.
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    public void setTopOffset() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 56 dp below the top edge, horizontally centered.
        params.y = (int) DensityUtils.dpToPx(56.0f);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Focus is read before super.dismiss so the view's window token is still attached when the
        // keyboard is hidden.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodUtil.hideSoftInput(getContext(), focusView.getWindowToken());
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // With no window nothing changes; otherwise the background becomes ColorDrawable(0), which
        // is fully transparent.
        if (window != null) {
            //消除window的背景边框
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void show() {
        if (getContext() == null) {
            return;
        }
        Activity activity = AppContext.getActivity(getContext());
        // A context that resolves to no activity still shows; only a finishing activity blocks the
        // show.
        if (activity == null || !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * These helpers pass this dialog to AppUtil for the loading indicator.
     */
    public void showLoading(String text) {
        AppUtil.showLoading(text, this);
    }

    public void dismissLoading() {
        AppUtil.dismissLoading(this);
    }
}
