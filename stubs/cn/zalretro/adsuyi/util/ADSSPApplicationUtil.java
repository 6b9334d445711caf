// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.util.ADSSPApplicationUtil): the running Application, found by reflection.
package cn.zalretro.adsuyi.util;

import android.app.Application;

public final class ADSSPApplicationUtil {
    private ADSSPApplicationUtil() {
    }

    public static Application getApplicationByReflect() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
