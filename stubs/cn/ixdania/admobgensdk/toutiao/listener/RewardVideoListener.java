// Stand-in for the AdMobGen Pangle (toutiao) adapter (cn.ixdania.admobgensdk.toutiao.listener.RewardVideoListener): passes the outcome of a Pangle
// rewarded video request to the app's callback.
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    private IADMobGenRewardVodAdCallBack callBack;

    public RewardVideoListener(IADMobGenRewardVodAdCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        if (callBack != null) {
            callBack.onADReceiv();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callBack != null) {
            callBack.onADFailed(code + ":" + message);
        }
    }

    public void release() {
        callBack = null;
    }
}
