// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.NativeExpressAdInfo): a loaded express feed ad (never handed out here).
package com.tianmu.ad.bean;

import android.view.View;

public class NativeExpressAdInfo extends AdInfo {
    public View getAdView() {
        return null;
    }

    public void render() {
    }
}
