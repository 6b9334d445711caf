// Stand-in for the Tianmu ad SDK (com.tianmu.ad.NativeExpressAd): a express feed ad (see BaseAd: none ever loads).
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.entity.AdSize;

import com.tianmu.ad.listener.NativeExpressAdListener;

public class NativeExpressAd extends BaseAd<NativeExpressAdListener> {
    public NativeExpressAd(Context context, AdSize adSize) {
    }
}
