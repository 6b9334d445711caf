// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ.NativeADEventListener): exposure and clicks of a self-rendered ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
