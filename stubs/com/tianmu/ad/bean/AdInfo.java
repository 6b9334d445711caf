// Stand-in for the Tianmu ad SDK (its loaded-ad base): a loaded ad (never handed out here).
package com.tianmu.ad.bean;

public abstract class AdInfo {
    private boolean released;

    public boolean isAvailable() {
        return !released;
    }

    public void release() {
        released = true;
    }
}
