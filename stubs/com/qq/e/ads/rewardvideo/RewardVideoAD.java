// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.rewardvideo.RewardVideoAD): a rewarded video ad. No ad is ever served here:
// loading reports onError (posted to the main thread).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        postNoAd(listener::onError);
    }

    public void showAD() {
    }
}
