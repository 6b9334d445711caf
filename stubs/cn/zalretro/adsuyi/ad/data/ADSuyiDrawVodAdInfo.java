// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo): a loaded full-screen video feed ad.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public interface ADSuyiDrawVodAdInfo extends ADSuyiAdInfo {
    void render(ViewGroup adContainer);

    View getMediaView(ViewGroup container);

    void setVideoListener(ADSuyiDrawVodVideoListener videoListener);

    void onActionClick(ViewGroup clickView, View nativeAdView);

    void onCloseClick(View adView);

    void onAdContainerClick(View adView);
}
