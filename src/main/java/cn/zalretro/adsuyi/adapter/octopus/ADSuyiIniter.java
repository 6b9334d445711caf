/*
 * Initializer for the Octopus SDK. It reports parallel loading and client-side bidding as
 * supported, and maps the personalized-ad switch onto Octopus's limit flag.
 */
package cn.zalretro.adsuyi.adapter.octopus;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.octopus.ad.Octopus;

public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String id, String key, ADSuyiInitConfig config) {
        Octopus.init(context, id, new InitListener(this,config));
        // Success is reported right after Octopus.init returns, without waiting for the
        // InitListener.
        callInitSuccess();
    }

    @Override
    public String getAdapterVersion() {
        return "2.5.11.17.12181";
    }

    @Override
    public boolean isParallelLoad() {
        return true;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean canUsePersonalizedAd) {
        // The value is inverted because Octopus takes a limit flag: allowing personalized ads
        // means not limiting them.
        Octopus.setLimitPersonalAds(! canUsePersonalizedAd);
    }

    @Override
    public boolean isClientBid() {
        return true;
    }
}
