// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.DrawVodAdLoadListener): turns the loaded draw-feed videos into ADSuyi infos for their loader.
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.adapter.toutiao.bean.DrawVodAdInfo;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

class DrawVodAdLoadListener implements TTAdNative.NativeExpressAdListener {
    private final DrawVodAdLoader loader;
    private final Context context;
    private final ADExtraData extraData;

    DrawVodAdLoadListener(DrawVodAdLoader loader, Context context, ADExtraData extraData) {
        this.loader = loader;
        this.context = context;
        this.extraData = extraData;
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
        List<DrawVodAdInfo> infos = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            final DrawVodAdInfo info = new DrawVodAdInfo(ad);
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
                    info.callVideoError(code, msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            infos.add(info);
        }
        loader.drawAds.addAll(infos);
        loader.callSuccess(infos);
    }
}
