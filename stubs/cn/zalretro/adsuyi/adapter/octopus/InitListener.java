// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.InitListener): passes Octopus start-up to the initer.
package cn.zalretro.adsuyi.adapter.octopus;

import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.octopus.ad.OctopusInitListener;

class InitListener implements OctopusInitListener {
    private final ADSuyiIniter initer;

    InitListener(ADSuyiIniter initer, ADSuyiInitConfig config) {
        this.initer = initer;
    }

    @Override
    public void onInitSuccess() {
        initer.callInitSuccess();
    }

    @Override
    public void onInitFailed(String reason) {
        initer.callInitFailed();
    }
}
