/*
 * Lazily builds one shared instance whose constructor reads the default display's pixel width and
 * height, through the context from ContextHolder, into static fields.
 */
package com.pelbevik.evrorel.tools.utils.timeselector.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.utils.ContextHolder;

/**
 * 显示器屏幕工具
 *
 */

public class ScreenUtil {
    private ScreenUtil(){
        // 获取屏幕尺寸:
        WindowManager wm = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels; // 屏幕宽（像素，如：480px）
        height = dm.heightPixels; // 屏幕高（像素，如：800p）
    }

    private static ScreenUtil instance;

    /**
     * The width and height fields stay 0 until this method is first called. They are read once,
     * when the instance is built, and are not refreshed later.
     */
    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public int getScreenWidth() {
        return width;
    }

    public static int width;
    public static int height;
}
