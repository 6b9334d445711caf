// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.NativeExpressAdLoadListener): turns the loaded express ads into ADSuyi native infos for their loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.adapter.toutiao.bean.NativeExpressAdInfo;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

class NativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    private final NativeAdLoader loader;
    private final Context context;
    private final int adWidth;
    private final int adHeight;

    NativeExpressAdLoadListener(NativeAdLoader loader, Context context, int adWidth, int adHeight) {
        this.loader = loader;
        this.context = context;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        List<NativeExpressAdInfo> infos = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            final NativeExpressAdInfo info = new NativeExpressAdInfo(ad);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    info.callClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    info.callExpose();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    info.callRenderFailed(code, msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    info.callRenderSuccess();
                }
            });
            infos.add(info);
        }
        loader.expressAds.addAll(infos);
        loader.callSuccess(infos);
    }
}
