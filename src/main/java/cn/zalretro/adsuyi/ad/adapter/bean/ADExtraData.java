/*
 * Carries per-request options from the caller to an adapter as plain fields with getters and
 * setters. These cover size, count, mute, orientation, immersive style, shake handling, a
 * free-form extra map and reward-video data. The one derived value is isAdShakeDisable, which
 * consults the global SDK config when read and can override the stored flag.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import java.util.Map;

public class ADExtraData {

    private boolean mute;
    /**
     * 广告宽度
     */
    private int adWidth;
    /**
     * 广告高度
     */
    private int adHeight;
    /**
     * Defaults to 1, so a request that never calls setAdCount asks for a single ad; the other
     * numeric fields default to 0.
     */
    private int adCount = 1;

    /**
     * Left null until setExtraMap is called; getExtraMap then returns null rather than an empty
     * map.
     */
    private Map<String, Object> extraMap;


    /**
     * 自定义点击跳转行为
     */
    private String adType;

    /**
     * 是否关闭摇一摇
     */
    private boolean adShakeDisable;

    /**
     * 开屏广告的内容高度
     */
    private int contentSize;

    /**
     * 屏幕方向
     */
    private int screenOrientation;

    /**
     * 沉浸式样式
     */
    private boolean immersive;

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }


    /**
     * 透传给自定义adapter
     *
     * @return
     */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    /**
     * 透传给自定义adapter
     *
     * @param extraMap
     */
    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    /**
     * 是否关闭摇一摇，不关闭则开启；初始化配置不允许使用传感器时总是关闭
     *
     * @return
     */
    public boolean isAdShakeDisable() {
        // The config is looked up on each call rather than captured when the setter runs.
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        if (config != null) {
            // When the config forbids sensors, shake is reported disabled whatever was stored; for
            // example, setAdShakeDisable(false) with sensors forbidden still yields true. A null
            // config falls through to the stored flag.
            if (!config.isCanUseSensor()) {
                return true;
            }
        }
        return adShakeDisable;
    }

    /**
     * 设置是否关闭摇一摇，不关闭则开启
     *
     * @param adShakeDisable
     */
    public void setAdShakeDisable(boolean adShakeDisable) {
        this.adShakeDisable = adShakeDisable;
    }


    /**
     * 自定义点击跳转行为
     *
     * @return
     */
    public String getAdType() {
        return adType;
    }

    /**
     * 自定义点击跳转行为
     *
     * @param adType
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the setter; null until set.
     */
    Map<String,String> rewardCallbackExtraData;

    /**
     * 自定义激励广告奖励与回调链接回传
     * @return
     */
    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    /**
     * 自定义激励广告奖励与回调链接回传
     * @param rewardCallbackExtraData
     */
    public void setRewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }


    /**
     * Null until setRewardUserId is called; no default id is supplied.
     */
    private String rewardUserId;

    /**
     * 激励广告用户id
     * @return
     */
    public String getRewardUserId() {
        return rewardUserId;
    }

    /**
     * 激励广告用户id
     * @param userId
     */
    public void setRewardUserId(String userId) {
        this.rewardUserId = userId;
    }


    /**
     * Null until setRewardCustom is called; it is stored and returned as given.
     */
    private String rewardCustom;

    /**
     * 激励广告自定义数据
     *
     * @return
     */
    public String getRewardCustom() {
        return rewardCustom;
    }

    /**
     * 激励广告自定义数据
     * @param rewardCustom
     */
    public void setRewardCustom(String rewardCustom) {
        this.rewardCustom = rewardCustom;
    }

    public boolean isImmersive() {
        return immersive;
    }

    /**
     * 透传给自定义adapter，是否是沉浸式,true - 沉浸式,false - 非沉浸式，默认非沉浸式
     * @param immersive true - 沉浸式,false - 非沉浸式，默认非沉浸式
     */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * 透传给自定义adapter，屏幕方向
     * @param screenOrientation 屏幕方向
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
