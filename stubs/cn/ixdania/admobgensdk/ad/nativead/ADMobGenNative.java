// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative): a native ad request and its image size.
package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public class ADMobGenNative implements IADMobGenAd {
    private final Activity activity;
    private final int adIndex;
    private int adImageWidth;
    private int adImageHeight;
    private boolean destroyed;

    public ADMobGenNative(Activity activity, int adIndex) {
        this.activity = activity;
        this.adIndex = adIndex;
    }

    public void setAdImageSize(int width, int height) {
        adImageWidth = width;
        adImageHeight = height;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public int getAdImageHeight() {
        return adImageHeight;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }
}
