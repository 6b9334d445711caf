/*
 * Shows a FrameLayout as a floating system-alert overlay added straight to the WindowManager, not
 * inside an activity. Content goes in through setContentView, either as a view or an inflated
 * layout. show() then adds it centred and sized to its content, and dismiss() removes it. The
 * overlay never takes focus. The attached flag follows the view's attach and detach callbacks.
 */
package com.pelbevik.evrorel.tools.ui.alarmwindows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evrorel.utils.AppContextHolder;

public class BaseWindow extends FrameLayout {
    /**
     * Marked volatile so that threads other than the UI thread read the latest attach state.
     */
    protected volatile boolean attached = false;
    protected WindowManager windowManager;

    public BaseWindow(Context context) {
        super(context);
        // The window manager comes from the application context held by AppContextHolder, not from
        // the context passed in.
        windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private WindowManager.LayoutParams createWrapContentParams(){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // 不可聚焦,即返回键可使用
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Gives subclasses the same overlay settings as the wrap-content version, except that the
     * window fills the screen and no gravity is set.
     */
    protected WindowManager.LayoutParams createFullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // 不可聚焦,即返回键可使用
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    public void dismiss(){
        // The parent check makes dismiss do nothing if it is called before show or a second time.
        if (getParent() != null)
            windowManager.removeView(BaseWindow.this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public void setContentView(View view){
        this.addView(view);
    }

    public void show(){
        windowManager.addView(this, createWrapContentParams());
    }

    /**
     * 设置Window中显示的布局
     *
     * @param layoutResId 布局的Resource Id
     */
    public void setContentView(int layoutResId) {
        // With attachToRoot set to true, the inflated views become children of this window itself.
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }
}
