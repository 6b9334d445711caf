// Stand-in for the Tianmu ad SDK (com.tianmu.ad.bean.NativeAdInfo): a loaded native feed ad (never handed out here).
package com.tianmu.ad.bean;

import android.view.View;
import android.view.ViewGroup;

public class NativeAdInfo extends AdInfo {
    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public void registerView(ViewGroup container, View... clickViews) {
    }
}
