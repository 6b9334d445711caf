// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.banner2.UnifiedBannerADListener): events of a banner ad.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
