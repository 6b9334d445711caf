// Stand-in for the Octopus ad SDK (com.octopus.ad.NativeAdEventListener): exposure and clicks of a native ad.
package com.octopus.ad;

public interface NativeAdEventListener {
    void onADExposed();

    void onAdClick();
}
