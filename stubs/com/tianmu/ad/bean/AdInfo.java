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

    /** Tells the server this ad won a bid; no ad server here, so nothing is sent. */
    public void sendWinNotice() {
    }

    /** Tells the server this ad lost a bid at the winning price (in cents); no ad server here, so nothing is sent. */
    public void sendLossNotice(int price, int reason) {
    }
}
