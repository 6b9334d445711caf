// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.NativeExpressAdListener): turns the loaded GDT express ads into ADSuyi native infos and passes each one's events on.
package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.ad.NativeExpressAdItem;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    private final NativeAdLoader loader;

    NativeExpressAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    private NativeExpressAdItem item(NativeExpressADView view) {
        return loader.findAdWrapper(loader.nativeExpressAds, view);
    }

    @Override
    public void onNoAD(AdError error) {
        loader.callFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list == null || list.isEmpty()) {
            loader.callFailed(-1, "no ad");
            return;
        }
        List<NativeExpressAdItem> items = new ArrayList<>();
        for (NativeExpressADView view : list) {
            items.add(new NativeExpressAdItem(view));
        }
        loader.nativeExpressAds = items;
        loader.callSuccess(items);
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        NativeExpressAdItem item = item(view);
        if (item != null) item.callRenderFailed(-1, "render failed");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        NativeExpressAdItem item = item(view);
        if (item != null) item.callRenderSuccess();
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        NativeExpressAdItem item = item(view);
        if (item != null) item.callExpose();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        NativeExpressAdItem item = item(view);
        if (item != null) item.callClick();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        NativeExpressAdItem item = item(view);
        if (item != null) item.callClose();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
    }
}
