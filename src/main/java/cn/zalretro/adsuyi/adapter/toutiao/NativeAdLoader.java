/*
 * Loads either Toutiao express (template) feed ads or plain native feed ads through one loader.
 * adapterLoadExpressAd and adapterLoadNativeAd differ only in the expressMode value they set
 * before storing arguments and registering for init. success() then picks loadExpressAd or
 * loadNativeFeedAd from that flag. Results go to separate listeners and lists, expressAds and
 * nativeAds, and adapterRelease releases both. Because the fields are shared, the last adapterLoad
 * call before success() decides the mode and the arguments.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.toutiao.bean.NativeAdInfo;
import cn.zalretro.adsuyi.adapter.toutiao.bean.NativeExpressAdInfo;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends ADNativeLoader implements SplashLoadCallback {
    private Context context;
    private String codeId;

    private ADExtraData extraData;
    /**
     * Set true by adapterLoadExpressAd and false by adapterLoadNativeAd; only success() reads it.
     */
    private boolean expressMode;

    private void loadExpressAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        float versionDensity = ADSuyiSdk.getInstance().getInitiallyDensity();

        int adWidth = extraData.getAdWidth();
        int adHeight = extraData.getAdHeight();
        // Express size in dp is the pixel width divided by the SDK's initial density, and a height
        // of zero or less becomes 0 dp. For example, 720x0 px at density 2.0 gives 360x0 dp.
        float expectWidth = adWidth / versionDensity;
        float expectHeight = adHeight <= 0 ? 0 : adHeight / versionDensity;

        int imageWidth = 640;
        int imageHeight = 320;

        //期望模板广告view的size,单位dp
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setImageAcceptedSize(imageWidth, imageHeight);
        AdSlot slot = builder.build();

        // The listener receives the original pixel size, not the dp values, along with the
        // context.
        adNative.loadNativeExpressAd(slot, new NativeExpressAdLoadListener(this, context, adWidth, adHeight));
    }

    private void loadNativeFeedAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // The plain feed request has no express size, only the fixed 640x320 image size and the
        // requested ad count.
        int imageWidth = 640;
        int imageHeight = 320;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setImageAcceptedSize(imageWidth, imageHeight);
        AdSlot slot = builder.build();

        adNative.loadFeedAd(slot, new NativeFeedAdLoadListener(this));
    }

    /**
     * Separate holders for the two kinds of loaded ad; adapterRelease releases both, so either one
     * may be empty.
     */
    List<NativeExpressAdInfo> expressAds = new ArrayList<>();
    List<NativeAdInfo> nativeAds = new ArrayList<>();
    @Override
    public void success() {
        if(context != null && extraData != null){
            if(expressMode){
            // 模板
                loadExpressAd(context, codeId, extraData);
            }else {
            // 原生
                loadNativeFeedAd(context, codeId, extraData);
            }
        }else{
            callFailed(-1, "广告请求配置异常");
        }
    }

    @Override
    public void fail(int errorCode, String msg) {
        callFailed(errorCode, msg);
    }
    @Override
    public void adapterLoadExpressAd(Context context, String codeId, ADExtraData extraData) {
        this.expressMode = true;
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String codeId, ADExtraData extraData) {
        this.expressMode = false;
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }
    @Override
    public void adapterRelease() {
        TTSdkManager.getInstance().removeInitCallback(this);
        ADSuyiAdUtil.releaseList(expressAds);
        ADSuyiAdUtil.releaseList(nativeAds);
    }
}
