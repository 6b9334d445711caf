/*
 * Soft-keyboard helpers built on InputMethodManager. It also includes a reflection routine, meant
 * to run when an activity goes away, that clears the manager's internal view fields when they
 * point into that activity.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * <功能描述> 软键盘工具类及InputMethodManager修复
 */
public class InputMethodUtil {

    /**
     * 修复InputMethodManager内存泄漏
     */
    public static void fixInputMethodManagerLeak(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // These are private framework field names. A name missing on the running platform throws,
        // is caught below, and is skipped.
        final String[] viewNames = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String viewName : viewNames) {
            try {
                Field field = imm.getClass().getDeclaredField(viewName);
                if (field == null) continue;
                // setAccessible is required because these fields are private to the framework
                // class.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(imm);
                if (obj == null || !(obj instanceof View)) continue;

                View view = (View) obj;
                Activity act = AppContext.getActivity(view.getContext());
                // Only views whose Context resolves through AppContext.getActivity to this same
                // activity are cleared, so views in other windows stay referenced.
                if (act == activity) {
                    field.set(imm, null); // 置空，破坏掉path to gc节点
                }
            } catch (Throwable t) {
            }
        }
    }

    /** 隐藏软键盘 */
    public static void hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 强制显示软键盘 */
    public static void showForcedSoftInput(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, even through
        // HIDE_NOT_ALWAYS.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /** 显示软键盘 */
    public static void showSoftInput(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 request a normal, non-forced show.
        imm.showSoftInput(view, 0);
    }

    /** 切换软键盘 */
    public static void toggleSoftInput(Context context, View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard if it is showing and shows it otherwise. The hide flag makes a forced
        // show resistant to this toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
