/*
 * Static helpers that change an activity's status bar: its background color with an optional black
 * overlay, a transparent bar with content laid out beneath it, and dark or light icons. When
 * content is drawn under the bar, setViewTopMargin moves a view down by getStatusBarHeight so the
 * bar does not cover it.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: 状态栏工具类（颜色、透明、图标深浅、顶部留出状态栏高度）
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param color          状态栏颜色（RGB，透明度部分不用）
     * @param statusBarAlpha 0~255，叠加在颜色上的黑色的透明度
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the translucent flag is cleared and the window
        // draws the system bar backgrounds itself, so both flag changes come before the color is
        // set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * 设置状态栏颜色，不叠加黑色
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The flags are ORed into the current value, so a light-icon bit already set by
        // setLightMode is kept; LAYOUT_FULLSCREEN lets content extend under the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏图标为深色（浅色背景用）
     */
    public static void setLightMode(Activity activity, boolean lightMode) {
        // The light-status-bar flag exists only from API 23, so on older systems this returns and
        // the icons stay as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏图标为浅色（深色背景用）
     */
    public static void setDarkMode(Activity activity) {
        setLightMode(activity, false);
    }

    /**
     * 在View的上边距上加状态栏高度（内容延伸到状态栏下时用）
     */
    public static void setViewTopMargin(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Other layout params have no margin and are left unchanged. The height is added to the
        // current margin, so a second call on the same view shifts it down again.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system resource is not found, the id is 0 and the height is reported as 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 颜色上叠加 alpha/255 的黑色，结果不透明
     */
    static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            // With no overlay the RGB is kept and only the alpha byte is forced to 0xff, so even a
            // transparent input gives an opaque bar.
            return color | 0xff000000;
        }
        float a = 1 - alpha / 255f;
        // Each channel is scaled by a and rounded. For example, red 200 with alpha 51 gives a =
        // 0.8, and 200 * 0.8 + 0.5 = 160.5 is cut to 160.
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
