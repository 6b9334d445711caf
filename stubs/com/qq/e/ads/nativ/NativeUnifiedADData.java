// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeUnifiedADData): a loaded self-rendered ad (never handed out here).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    void setNativeAdEventListener(NativeADEventListener listener);
}
