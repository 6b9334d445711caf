// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTFeedAd): a loaded self-rendered feed ad (never handed out here).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
