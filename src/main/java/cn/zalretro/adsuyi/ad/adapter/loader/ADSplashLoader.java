/*
 * Loads a splash ad through a platform adapter. requestAd runs only while the ad is not released
 * and the adapter params, platform, position id and listener all exist. It gathers size, shake,
 * extra-map, reward and count values into an ADExtraData and passes it to adapterLoadAd. Platform
 * events come back through dispatchReceive, callFailed, callReward, callSkip and callTick, which
 * forward to the listener wrapper built by the three listener hooks. After a receive has been
 * dispatched, adReceived turns any later failure into a close. release frees the adapter, then the
 * info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSplashListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 开屏广告加载器
 */
public class ADSplashLoader extends ADBaseLoader<ADSuyiSplashAd, ADSuyiSplashAdListener, ADSplashListener, ADSplashInfo> {
    /**
     * Set only by dispatchReceive and never reset here; callFailed reads it to choose between
     * reporting a failure and closing.
     */
    private boolean adReceived;

    @Override
    protected final void createInfo() {
        // Builds the info from the current adapter params, with this loader passed in so the info
        // can refer back to it.
        info = new ADSplashInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Once the owning ad is released, the request is skipped entirely.
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // When any of these is missing, the method returns without sending a request and without
        // calling any failure callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        // The caller's splash listener is handed to the container only when both the container and
        // that listener exist.
        if (mADSSPAd.getContainer() != null && adListener.getAdListener() != null) {
            mADSSPAd.getContainer().setSplashAdListener(adListener.getAdListener());
        }
        ADSuyiExtraParams params = mADSSPAd.getLocalExtraParams();
        //拿到开屏广告配置的额外数据
        int screenWidth = ScreenUtil.getScreenWidth(mADSSPAd.getContext());
        // The device screen size is the default. A positive width or height in the local ad size
        // replaces each dimension separately, so an ad size of 1080 by 0 keeps the screen height.
        int screenHeight = ScreenUtil.getScreenHeight(mADSSPAd.getContext());
        // These values reach the platform when there are no local extra params: shake enabled, no
        // extra map and empty reward strings.
        boolean isAdShakeDisable = false;
        Map<String, Object> extraMap = null;
        String rewardUserId = "";
        String rewardCustom = "";
        if (params != null) {
            isAdShakeDisable = params.isAdShakeDisable();
            ADSuyiAdSize suyiAdSize = params.getAdSize();
            if (suyiAdSize != null) {
                if (suyiAdSize.getWidth() > 0) {
                    screenWidth = suyiAdSize.getWidth();
                }
                if (suyiAdSize.getHeight() > 0) {
                    screenHeight = suyiAdSize.getHeight();
                }
            }
            extraMap = params.getExtraMap();

            ADSuyiRewardExtra rewardExtra = params.getRewardExtra();
            if (rewardExtra != null) {
                rewardUserId = rewardExtra.getUserId();
                rewardCustom = rewardExtra.getCustom();
            }
        }

        ADExtraData data = new ADExtraData();
        data.setImmersive(mADSSPAd.isImmersive());
        data.setAdShakeDisable(isAdShakeDisable);
        data.setAdWidth(screenWidth);
        data.setAdHeight(screenHeight);
        String adType = adapterParams.getPlatformPosId().getAdType();
        // For the "flow" ad type, the ad is switched to auto skip and allowed a custom skip view
        // before the request goes out. The constant-first comparison makes a null ad type simply
        // fail the match.
        if ("flow".equals(adType)) {
            mADSSPAd.setAutoSkip(true);
            mADSSPAd.setAllowCustomSkipView(true);
        }
        data.setAdType(adType);
        //把开屏广告配置的额外数据传递给广告平台
        data.setExtraMap(extraMap);
        data.setRewardUserId(rewardUserId);
        data.setRewardCustom(rewardCustom);
        data.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the position id before it reaches the platform, so "ab-12-cd"
        // is passed as "ab12cd".
        adapterLoadAd(mADSSPAd.getContext(), getPosId().replaceAll("-", ""), data);
    }

    @Override
    protected final void loadListener(ADSuyiSplashAdListener adSuyiAdListener) {
        // This hook, initListener and createParallelListener each replace adListener with a new
        // wrapper built from the position id, the position name and the caller's listener.
        adListener = new ADSplashListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    @Override
    protected final void initListener(ADSuyiSplashAdListener adSuyiAdListener) {
        adListener = new ADSplashListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiSplashAdListener adSuyiAdListener) {
        adListener = new ADSplashListener(getPosId(), getPosName(), adSuyiAdListener);
    }

    /**
     * 标记广告已接收，并通知监听器
     */
    @Override
    protected final void dispatchReceive() {
        // With no info or no listener, the receive is dropped and adReceived stays false, so a
        // later failure is still reported as a failure.
        if (info == null || adListener == null) {
            return;
        }
        adReceived = true;
        adListener.onAdReceive(info);
    }

    /**
     * The base version ignores the container and shows nothing.
     */
    public void adapterShow(ViewGroup container) {
        //由广告平台的 AdapterLoader 实现
    }

    @Override
    public final void callFailed(int code, String msg) {
        if (adReceived) {
            //已接收过广告时，失败按关闭处理
            callClose();
        } else {
            // Before any receive, the code and message go to the base class unchanged.
            super.callFailed(code, msg);
        }
    }

    /**
     * 回调激励
     */
    public final void callReward() {
        // Reward, skip and tick events are dropped silently when no listener is set; reward and
        // skip pass the current info, which may still be null.
        if (adListener != null) {
            adListener.onReward(info);
        }
    }

    /**
     * 回调广告被跳过
     */
    public final void callSkip() {
        if (adListener != null) {
            adListener.onAdSkip(info);
        }
    }

    /**
     * 回调倒计时
     *
     * @param millisUntilFinished 剩余时间
     */
    public final void callTick(long millisUntilFinished) {
        if (adListener != null) {
            adListener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public final void release() {
        // The adapter is freed first, then the info, and the base class state last.
        adapterRelease();
        if(info != null){
            info.release();
        }
        super.release();
    }

    /**
     * 当广告平台设置了自定义的跳过按钮，请返回 true
     * @return 是否自定义跳过按钮
     */
    public boolean isShowCustomSkip() {
        // The base version returns false, so isSetSkipView reports false unless an override
        // returns true.
        return false;
    }

    /**
     * 当广告平台设置了自定义的跳过按钮，会返回 true
     *
     * @return 是否已设置自定义的跳过按钮
     */
    public final boolean isSetSkipView() {
        // This is true only when all four hold: the ad exists, its container exists, the container
        // reports a skip view, and isShowCustomSkip returns true.
        return mADSSPAd != null
                && mADSSPAd.getContainer() != null
                && mADSSPAd.getContainer().isSetSkipView()
                && isShowCustomSkip();
    }
}
