// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.bean.NativeExpressAdInfo): a Pangle express ad as an ADSuyi native ad that the platform renders.
package cn.zalretro.adsuyi.adapter.toutiao.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeExpressAdInfo extends ADBaseNativeInfo<TTNativeExpressAd> implements ADSuyiNativeExpressAdInfo {
    public NativeExpressAdInfo(TTNativeExpressAd ad) {
        super(ad);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo() == null ? null : getAdInfo().getExpressAdView();
    }

    @Override
    public void render(ViewGroup container) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
}
