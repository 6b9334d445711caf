// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk): the SDK entry; its manager's loaders serve no ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = context -> new NoAdNative();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
