// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo): a loaded native (feed) ad.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;

public interface ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    void setVideoListener(ADSuyiNativeVideoListener videoListener);

    boolean isVideo();

    boolean isNativeExpress();

    void onActionClick(ViewGroup clickView, View nativeAdView);

    void onCloseClick(View adView);

    void onAdContainerClick(View adView);
}
