// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.NativeExpressAdListener): events of a express feed ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.NativeExpressAdInfo;

public interface NativeExpressAdListener extends AdListener<java.util.List<NativeExpressAdInfo>> {
}
