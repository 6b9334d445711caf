// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo): a native ad the app lays out itself.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public interface ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {
    String getTitle();

    String getIconUrl();

    String getDesc();

    String getImageUrl();

    List<String> getImageUrlList();

    String getCtaText();

    int getActionType();

    boolean hasMediaView();

    View getMediaView(ViewGroup container);

    void registerViewForInteraction(ViewGroup nativeAdView, View... clickableViews);

    /** Drawable of the ad platform's mark (0 = none). */
    default int getPlatformIcon() {
        return 0;
    }

    /** Clicking the view closes the ad. */
    default void registerCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
    }
}
