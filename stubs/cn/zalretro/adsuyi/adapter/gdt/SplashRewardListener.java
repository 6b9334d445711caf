// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.SplashRewardListener): a reward earned on the GDT splash goes to its loader.
package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.comm.listeners.ADRewardListener;

import java.util.Map;

class SplashRewardListener implements ADRewardListener {
    private final SplashAdLoader loader;

    SplashRewardListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onReward(Map<String, Object> map) {
        loader.callReward();
    }
}
