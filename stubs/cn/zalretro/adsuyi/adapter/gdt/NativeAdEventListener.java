// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.NativeAdEventListener): passes the shown notice ad's events to its loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class NativeAdEventListener implements NativeADEventListener {
    private final InnerNoticeAdLoader loader;

    NativeAdEventListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADExposed() {
        loader.callExpose();
    }

    @Override
    public void onADClicked() {
        loader.callClick();
    }

    @Override
    public void onADError(AdError error) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
