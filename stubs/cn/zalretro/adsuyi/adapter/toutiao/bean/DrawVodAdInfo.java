// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.bean.DrawVodAdInfo): a Pangle express draw-feed video as an ADSuyi draw video ad.
package cn.zalretro.adsuyi.adapter.toutiao.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class DrawVodAdInfo extends ADDrawVodInfo<TTNativeExpressAd> {
    public DrawVodAdInfo(TTNativeExpressAd ad) {
        super(ad);
    }

    @Override
    public void render(@NonNull ViewGroup adContainer) {
        if (getAdInfo() == null) {
            return;
        }
        View view = getAdInfo().getExpressAdView();
        if (view != null && view.getParent() != adContainer) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
        getAdInfo().render();
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
}
