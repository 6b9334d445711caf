/*
 * Loads a rewarded video ad and passes its video, reward and failure events to a listener wrapper.
 * A listener hook sets adListener and createInfo ties an info object to this loader. requestAd
 * copies shake, reward user id, custom data, callback extra data, extra map, orientation and count
 * into an ADExtraData for adapterLoadAd. Reward callbacks can first attach an extra-data map to
 * the shared info, so the listener reads it along with the reward. release frees the adapter, then
 * the info, then base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADRewardListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 激励广告的加载器
 *
 */
public class ADRewardLoader extends ADBaseLoader<
        ADSuyiRewardVodAd,
        ADSuyiRewardVodAdListener,
        ADRewardListener,
        ADRewardInfo> {

    @Override
    protected void createInfo() {
        info = new ADRewardInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // A missing platform, position id or listener makes the request a silent no-op; the
        // listener comes from one of the three hooks.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        // Defaults are empty user id and custom strings, null callback data and extra map, and
        // shake enabled; reward fields change only when a reward extra is present.
        boolean adShakeDisable = false;
        String userId = "";
        String custom = "";
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        Map<String, String> rewardCallbackExtraData = null;
        Map<String, Object> extraMap = null;
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            ADSuyiRewardExtra rewardExtra = localExtraParams.getRewardExtra();
            if (rewardExtra != null) {
                userId = rewardExtra.getUserId();
                custom = rewardExtra.getCustom();
                rewardCallbackExtraData = rewardExtra.getRewardCallbackExtraData();
            }
            extraMap = localExtraParams.getExtraMap();
        }
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setMute(mADSSPAd.isMute());
        adExtraData.setRewardUserId(userId);
        adExtraData.setRewardCustom(custom);
        adExtraData.setExtraMap(extraMap);
        adExtraData.setRewardCallbackExtraData(rewardCallbackExtraData);
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // Dashes are stripped from the position id, so "ab-12" becomes "ab12", and the ad's
        // activity is used as the context.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }

    public void adapterShow(Context context) {
    }

    @Override
    protected final void dispatchReceive() {
        // Delivery needs both an info from createInfo and a listener.
        if (info != null && adListener != null) {
            adListener.onAdReceive((ADRewardInfo) info);
        }
    }

    @Override
    protected final void loadListener(ADSuyiRewardVodAdListener adSuyiInitListener) {
        // All three hooks create the same wrapper from the position id and name.
        adListener = new ADRewardListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void initListener(ADSuyiRewardVodAdListener adSuyiInitListener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiRewardVodAdListener adSuyiInitListener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), adSuyiInitListener);
    }

    /**
     * 视频播放完成
     */
    public final void callVideoComplete() {
        // Complete, error and cache events all carry the shared info; without a listener they are
        // dropped.
        if (adListener != null) {
            adListener.onVideoComplete(info);
        }
    }

    /**
     * 视频出错
     *
     * @param code 错误code
     * @param error 错误信息
     */
    public final void callVideoError(int code, String error) {
        if (adListener != null) {
            adListener.onVideoError(info, code, error);
        }
    }

    /**
     * 视频被缓存完成
     */
    public final void callVideoCache() {
        if (adListener != null) {
            adListener.onVideoCache(info);
        }
    }

    /**
     * 发放奖励
     */
    public final void callReward() {
        // The info passed here may already hold a reward map stored by the overload below.
        if (adListener != null) {
            adListener.onReward(info);
        }
    }

    /**
     * 发放奖励，并设置奖励额外信息
     */
    public final void callReward(Map<String, Object> extraData) {
        // The map is stored on the info before the reward event fires, so the listener can read
        // it; a null map skips storing but still grants the reward.
        applyRewardMap(extraData);
        callReward();
    }

    /**
     * 调用失败
     */
    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    @Override
    public final void release() {
        // The adapter is freed before the info, and the info is null-checked in case createInfo
        // never ran.
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }

    private final void applyRewardMap(Map<String, Object> extraData) {
        // The map is stored only when both the info and the map exist; otherwise the reward goes
        // ahead without extra data.
        if (info != null && extraData != null) {
            ((ADRewardInfo) info).setRewardMap(extraData);
        }
    }
}
