/*
 * Checks that a caller's shake-disable setting reaches the platform adapter. A banner ad is given
 * extra params that report shake disabled, plus a stub position id. A loader whose adapterLoadAd
 * only captures its extraData stands in for a real platform, and loadAd is then run with these
 * inputs.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What a banner request hands the platform adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ADBannerLoaderTest {

    @Test
    public void theCallersShakeSettingReachesTheAdapter() {
        // A Robolectric-built Activity provides the context the ad needs.
        ADSuyiBannerAd ad = new ADSuyiBannerAd(Robolectric.buildActivity(Activity.class).get());
        ad.setLocalExtraParams(new ADSuyiExtraParams() {
            @Override
            public boolean isAdShakeDisable() {
                return true;
            }
        });
        ADSuyiPlatformPosId posId = new ADSuyiPlatformPosId() {
            @Override
            public String getPlatformPosId() {
                return "pos-1";
            }
        };
        // A one-slot array lets the anonymous loader store the captured value from inside the
        // override.
        ADExtraData[] sent = new ADExtraData[1];
        ADBannerLoader loader = new ADBannerLoader() {
            @Override
            public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
                sent[0] = extraData;
            }
        };

        loader.loadAd(ad, new ADSuyiAdapterParams(new ADSuyiPlatform("p", "app", "key"), posId, 1), null);

        // If adapterLoadAd were never reached, sent[0] would stay null and this line would throw
        // rather than fail the assertion.
        assertTrue(sent[0].isAdShakeDisable());
    }
}
