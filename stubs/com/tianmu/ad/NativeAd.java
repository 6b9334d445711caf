// Stand-in for the Tianmu ad SDK (com.tianmu.ad.NativeAd): a native feed ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.listener.NativeAdListener;

public class NativeAd extends BaseAd<NativeAdListener> {
    public NativeAd(Context context) {
    }
}
