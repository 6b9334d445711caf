// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.activity.AdEventListener): closes InterstitialActivity when its ad is closed.
package cn.zalretro.adsuyi.adapter.gdt.activity;

import android.app.Activity;

import cn.zalretro.adsuyi.adapter.gdt.cache.AdCache;

class AdEventListener implements AdCache.AdListener {
    private final Activity activity;

    AdEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
