/*
 * Base adapter initializer that subclasses extend to start a platform SDK. The final
 * init(platform, params) checks the state and the platform, then takes the context and config from
 * the ADSuyiSdk singleton and passes them to the overridable four-argument init. The subclass
 * reports the result through callInitSuccess or callInitFailed, and inited returns that result.
 * Boolean hooks let subclasses choose parallel loading and bidding, and final getters turn these
 * into integer codes.
 */
package cn.zalretro.adsuyi.ad.adapter;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.bid.ADSuyiBidType;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelType;

import java.util.Arrays;
import java.util.List;

/**
 * sdk初始化代理类
 */
public class ADBaseIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting, ADSuyiBidType, ADSuyiParallelType {

    //支持的SDK版本号
    private static final String[] supportedSdkVersions = {
    };
    private boolean isInited;

    @Override
    public final List<String> getSupportADSuyiSdkVersions() {
        return Arrays.asList(supportedSdkVersions);
    }

    @Override
    public final ADSuyiAdapterLoader getSuyiAdapterLoader(String adType) {
        return null;
    }

    @Override
    public String getAdapterVersion() {
        return null;
    }

    @Override
    public final void init(ADSuyiPlatform adSuyiPlatform, ADSuyiAdapterIniterExtParams params) {
        // Returns early if the adapter is already marked as initialized, or if the platform is
        // null or fails its check.
        if(isInited || adSuyiPlatform == null || !adSuyiPlatform.check()){
            return;
        }
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();

        init(ADSuyiSdk.getInstance().getContext(), adSuyiPlatform.getAppId(),
                adSuyiPlatform.getAppKey(), config);

    }

    public void init(Context context, String suyiAppId, String suyiAppKey, ADSuyiInitConfig config){

    }

    @Override
    public final boolean inited() {
        return isInited;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean allowPersonalizedAd) {

    }

    /**
     * 标记适配器初始化成功
     */
    public final void callInitSuccess(){
        isInited = true;
    }

    /**
     * 标记适配器初始化失败
     */
    public final void callInitFailed(){
        isInited = false;
    }

    @Override
    public final int getParallelType() {
        return isParallelLoad()? 1 : 0;
    }

    public boolean isParallelLoad() {
        return true;
    }

    @Override
    public final int getBidType() {
        // Client bidding wins when both hooks return true: the code is 1 for client, 2 for server
        // and 0 for neither.
        return isClientBid()? 1 : isServerBid()? 2 : 0;
    }

    public boolean isServerBid() {
        return false;
    }

    public boolean isClientBid() {
        return false;
    }
}
