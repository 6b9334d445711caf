// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.util.ADSuyiViewUtil): moves ad views into their containers.
package cn.zalretro.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

public final class ADSuyiViewUtil {
    private ADSuyiViewUtil() {
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Empties the container and puts the ad view in it (taken from any earlier parent). */
    public static void addAdViewToAdContainer(ViewGroup container, View adView, ViewGroup.LayoutParams params) {
        if (container == null || adView == null) {
            return;
        }
        if (adView.getParent() != container) {
            removeSelfFromParent(adView);
            container.removeAllViews();
            container.addView(adView, params);
        }
    }

    /** The same, with the container's default layout params. */
    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        if (container == null || adView == null) {
            return;
        }
        if (adView.getParent() != container) {
            removeSelfFromParent(adView);
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
