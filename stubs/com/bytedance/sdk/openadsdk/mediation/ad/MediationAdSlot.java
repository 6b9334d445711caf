// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot): mediation settings of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private boolean splashShakeButton = true;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setSplashShakeButton(boolean show) {
            slot.splashShakeButton = show;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
