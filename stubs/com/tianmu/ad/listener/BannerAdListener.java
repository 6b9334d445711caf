// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.BannerAdListener): events of a banner ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.BannerAdInfo;

public interface BannerAdListener extends AdListener<BannerAdInfo> {
}
