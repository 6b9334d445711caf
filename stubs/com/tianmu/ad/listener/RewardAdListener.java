// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.RewardAdListener): events of a rewarded video ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.RewardAdInfo;

public interface RewardAdListener extends AdListener<RewardAdInfo> {
}
