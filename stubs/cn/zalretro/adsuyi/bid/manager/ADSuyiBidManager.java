// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager): an adapter taking part in bidding.
package cn.zalretro.adsuyi.bid.manager;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;

public interface ADSuyiBidManager {
    boolean checkAdapterBid();

    void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams params);

    void bid(ADSuyiBidAdapterCallback callback);
}
