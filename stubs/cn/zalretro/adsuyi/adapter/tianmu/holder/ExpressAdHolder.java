// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.holder.ExpressAdHolder): a Tianmu express ad as an ADSuyi native ad that the platform renders.
package cn.zalretro.adsuyi.adapter.tianmu.holder;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

import com.tianmu.ad.bean.NativeExpressAdInfo;

public class ExpressAdHolder extends ADBaseNativeInfo<NativeExpressAdInfo> implements ADSuyiNativeExpressAdInfo {
    public ExpressAdHolder(NativeExpressAdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo() == null ? null : getAdInfo().getAdView();
    }

    @Override
    public void render(ViewGroup container) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }

    @Override
    public boolean hasExpired() {
        return getAdInfo() == null || !getAdInfo().isAvailable();
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().release();
        }
    }
}
