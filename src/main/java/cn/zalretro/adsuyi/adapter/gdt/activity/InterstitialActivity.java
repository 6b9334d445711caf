/*
 * Hosts a UnifiedInterstitialAD in its own Activity. start parks the ad in AdCache under its
 * hashCode and passes that key in the intent. onCreate looks the ad up by the key, registers a
 * listener under the same key and shows the ad. onDestroy drops both from the cache. The cache is
 * the only link between caller and activity, so the key must stay valid until onDestroy.
 */
package cn.zalretro.adsuyi.adapter.gdt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.adapter.gdt.R;
import cn.zalretro.adsuyi.adapter.gdt.cache.AdCache;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialActivity extends Activity {
    private UnifiedInterstitialAD ad;
    private int adKey;

    /**
     * A null ad starts nothing. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the
     * application context, launch the activity.
     */
    public static void start(Context context, UnifiedInterstitialAD ad){
        if (ad == null) return;
        Intent intent = new Intent(context,InterstitialActivity.class);
        AdCache.getInstance().put(ad.hashCode(),ad);
        intent.putExtra("AD_KEY",ad.hashCode());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsuyi_gdt_activity_interstitial);
        adKey = getIntent().getIntExtra("AD_KEY", 0);
        ad = AdCache.getInstance().get(adKey);

        // The listener is registered before the null check, so onDestroy still removes it when the
        // activity finishes early.
        AdCache.getInstance().putListener(adKey, new AdEventListener(InterstitialActivity.this));
        if (ad == null) {
            finish();
            return;
        }

        ad.show(InterstitialActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCache.getInstance().remove(adKey);
        AdCache.getInstance().removeListener(adKey);
        ad = null;

    }
}
