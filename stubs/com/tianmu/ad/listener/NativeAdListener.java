// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.NativeAdListener): events of a native feed ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.NativeAdInfo;

public interface NativeAdListener extends AdListener<java.util.List<NativeAdInfo>> {
}
