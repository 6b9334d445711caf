// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): entry point that hands out platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        MobSDK.init(context);
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
