// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo): a native ad the platform renders.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

public interface ADSuyiNativeExpressAdInfo extends ADSuyiNativeAdInfo {
    View getNativeExpressAdView(ViewGroup container);

    void render(ViewGroup container);
}
