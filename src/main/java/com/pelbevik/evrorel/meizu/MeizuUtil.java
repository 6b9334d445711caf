/*
 * Works out the device vendor by matching lowercase substrings of Build.MANUFACTURER and
 * Build.BRAND, and moves ActionBar tabs to the bottom on Meizu SmartBar devices. Each is* check
 * goes through brandIs. model() tries those checks in a fixed order and maps the first match to a
 * PHONE_MODEL_* string. The SmartBar methods look up vendor-only methods by name at runtime, so on
 * other systems the lookup throws and they return false or do nothing.
 */
package com.pelbevik.evrorel.meizu;

import android.app.ActionBar;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 手机品牌（系统）判断，以及魅族 SmartBar 的适配
 */
public class MeizuUtil {

    public static final String PHONE_MODEL_XIAOMI = "xiaomi";
    public static final String PHONE_MODEL_MEIZU = "meizu";
    public static final String PHONE_MODEL_HUAWEI = "huawei";
    /**
     * Returned by model() for devices that isKuPai matches by "coolpad" or "yulong", so the device
     * strings never need to contain this value.
     */
    public static final String PHONE_MODEL_KUPAI = "kupai";

    private static boolean brandIs(String... names) {
        // String.valueOf turns a null field into the text "null", so toLowerCase cannot throw.
        // Locale.US keeps the lowercase form stable under locales with special casing rules, such
        // as Turkish.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
        String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.US);
        for (String name : names) {
            // A substring match on either field is enough. For example, a brand of "Redmi"
            // lowercases to "redmi" and satisfies isMiUi.
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 魅族 Flyme 系统
     */
    public static boolean isFlyme() {
        // A device also counts as Flyme when only its display build string contains "flyme",
        // whatever its brand.
        return brandIs("meizu") || String.valueOf(Build.DISPLAY).toLowerCase(Locale.US).contains("flyme");
    }

    /**
     * 小米 MIUI 系统
     */
    public static boolean isMiUi() {
        return brandIs("xiaomi", "redmi");
    }

    public static boolean isHuaWei() {
        return brandIs("huawei", "honor");
    }

    /**
     * 酷派
     */
    public static boolean isKuPai() {
        return brandIs("coolpad", "yulong");
    }

    /**
     * 手机品牌，PHONE_MODEL_* 之一，其他品牌为空串
     */
    public static String model() {
        // The order decides the result when more than one check matches, and Meizu wins over the
        // others.
        if (isFlyme()) {
            return PHONE_MODEL_MEIZU;
        } else if (isMiUi()) {
            return PHONE_MODEL_XIAOMI;
        } else if (isHuaWei()) {
            return PHONE_MODEL_HUAWEI;
        } else if (isKuPai()) {
            return PHONE_MODEL_KUPAI;
        }
        return "";
    }

    /**
     * 是否有魅族 SmartBar（Flyme 的 Build.hasSmartBar()）
     */
    public static boolean isHaveSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            // The target is static, so invoke takes null. A missing method, or a null result that
            // fails to unbox, throws and ends in false.
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 有 SmartBar 时把 ActionBar 的 Tab 放到屏幕底部（Flyme 的 ActionBar.setTabsShowAtBottom）
     */
    public static void setActionBarTabsShowAtBottom(ActionBar actionBar, boolean showAtBottom) {
        // Reflection is skipped entirely unless a SmartBar was detected.
        if (actionBar == null || !isHaveSmartBar()) {
            return;
        }
        try {
            Method method = actionBar.getClass().getMethod("setTabsShowAtBottom", boolean.class);
            method.invoke(actionBar, showAtBottom);
        } catch (Exception e) {
            // not Flyme
        }
    }
}
