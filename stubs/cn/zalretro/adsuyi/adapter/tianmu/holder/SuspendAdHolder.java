// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.holder.SuspendAdHolder): a floating ad made from a Tianmu self-rendered ad: its image address and title in a small view.
package cn.zalretro.adsuyi.adapter.tianmu.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tianmu.ad.bean.NativeAdInfo;

public class SuspendAdHolder {
    private final NativeAdInfo nativeAdInfo;
    private TextView adView;

    public SuspendAdHolder(NativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public NativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    public boolean isAvailable() {
        return nativeAdInfo != null && nativeAdInfo.isAvailable();
    }

    /** Shows the ad in the container at the given size (px; 0 or less wraps the content). */
    public void showAd(ViewGroup container, int width, int height) {
        if (nativeAdInfo == null) {
            return;
        }
        if (adView == null) {
            adView = new TextView(container.getContext());
            adView.setText(nativeAdInfo.getTitle());
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeAdInfo.registerView(container, adView);
    }

    public void release() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (nativeAdInfo != null) {
            nativeAdInfo.release();
        }
    }
}
