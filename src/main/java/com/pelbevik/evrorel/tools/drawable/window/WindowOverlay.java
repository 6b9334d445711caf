/*
 * A FrameLayout that adds itself straight to the WindowManager as a floating TYPE_PHONE system
 * window, with content supplied through setContentView. addToWindow sizes it to its content and
 * centers it on screen, while subclasses can use the full-screen parameters instead. The attached
 * flag follows the view's attach and detach callbacks.
 */
package com.pelbevik.evrorel.tools.drawable.window;

import app.util.AppContext;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class WindowOverlay extends FrameLayout {
    /**
     * Marked volatile so a read from another thread sees the latest value set by the attach
     * callbacks.
     */
    protected volatile boolean attached = false;
    protected WindowManager windowManager;

    public WindowOverlay(Context context) {
        super(context);
        // Obtained from the application context, not from the context passed in, which only backs
        // the FrameLayout.
        windowManager = (WindowManager)(AppContext.getContext().getSystemService(Context.WINDOW_SERVICE));
    }

    private WindowManager.LayoutParams buildWrapParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE leaves key input with the windows behind, and touches outside the
        // overlay also pass through to them.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    protected WindowManager.LayoutParams buildFullScreenParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    public void removeFromWindow() {
        // A view added to the WindowManager has a non-null parent, so removal is skipped when it
        // was never added or was already removed; removeView on such a view would throw.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }

    public void addToWindow() {
        // Call at most once before each removal, because adding a view that is already in the
        // WindowManager throws.
        windowManager.addView(this, buildWrapParams());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public void setContentView(View v){
        addView(v);
    }
    /**
     * Inflates into this layout; each call adds children beside any existing ones rather than
     * replacing them.
     */
    public void setContentView(int id){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(id, this, true);
    }
}
