// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra): data for server-side reward checks.
package cn.zalretro.adsuyi.ad.entity;

import java.util.Map;

public class ADSuyiRewardExtra {
    private final String userId;
    private String custom;
    private Map<String, String> rewardCallbackExtraData;

    public ADSuyiRewardExtra(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustom() {
        return custom;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }
}
