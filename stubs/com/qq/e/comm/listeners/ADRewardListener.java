// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.listeners.ADRewardListener): a reward earned from an ad.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
    void onReward(Map<String, Object> map);
}
