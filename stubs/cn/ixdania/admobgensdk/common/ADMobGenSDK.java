// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.common.ADMobGenSDK): the SDK's global helpers.
package cn.ixdania.admobgensdk.common;

import android.content.Context;

public class ADMobGenSDK {
    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidthDp(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }
}
