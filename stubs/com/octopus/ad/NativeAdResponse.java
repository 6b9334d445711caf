// Stand-in for the Octopus ad SDK (com.octopus.ad.NativeAdResponse): a loaded native ad (never handed out here).
package com.octopus.ad;

import android.view.View;

public interface NativeAdResponse {
    View getNativeView();

    void setNativeAdEventListener(NativeAdEventListener listener);
}
