package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * Base of the app's custom dialogs (no title, transparent window). Subclasses pick the placement
 * before show(): fullwidth, showBottom or showCenterInParent.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * A subclass that returns a layout id gets it set as content on the first show, then
     * initViews; one that returns 0 sets up its content itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            initViews();
        }
    }

    /**
     * 获取布局id；0表示子类自己设置内容
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
    }

    /**
     * Window as wide as the screen, centred.
     */
    public void fullwidth() {
        setWindowLayout(WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * Window as wide as the screen, at the bottom.
     */
    public void showBottom() {
        setWindowLayout(WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    /**
     * Window wrapping its content, in the centre.
     */
    public void showCenterInParent() {
        setWindowLayout(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private void setWindowLayout(int width, int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showLoading(String text) {
        AppUtil.showLoading(text, this);
    }

    public void dismissLoading() {
        AppUtil.dismissLoading(this);
    }

    /**
     * 确认回调
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
