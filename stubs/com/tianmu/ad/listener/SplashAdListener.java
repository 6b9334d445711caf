// Stand-in for the Tianmu ad SDK (com.tianmu.ad.listener.SplashAdListener): events of a splash ad.
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.SplashAdInfo;

public interface SplashAdListener extends AdListener<SplashAdInfo> {
}
