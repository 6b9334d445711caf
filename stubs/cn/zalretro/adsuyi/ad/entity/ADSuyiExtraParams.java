// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams): per-request settings, made by its Builder.
package cn.zalretro.adsuyi.ad.entity;

import java.util.Map;

public class ADSuyiExtraParams {
    private ADSuyiAdSize adSize;
    private ADSuyiAdSize nativeAdMediaViewSize;
    private boolean nativeAdPlayWithMute;
    private boolean adShakeDisable;
    private ADSuyiRewardExtra rewardExtra;
    private Map<String, Object> extraMap;

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public ADSuyiAdSize getNativeAdMediaViewSize() {
        return nativeAdMediaViewSize;
    }

    public boolean isNativeAdPlayWithMute() {
        return nativeAdPlayWithMute;
    }

    public boolean isAdShakeDisable() {
        return adShakeDisable;
    }

    public ADSuyiRewardExtra getRewardExtra() {
        return rewardExtra;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public static class Builder {
        private final ADSuyiExtraParams params = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize size) {
            params.adSize = size;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            params.nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            params.nativeAdPlayWithMute = mute;
            return this;
        }

        public ADSuyiExtraParams build() {
            return params;
        }
    }
}
