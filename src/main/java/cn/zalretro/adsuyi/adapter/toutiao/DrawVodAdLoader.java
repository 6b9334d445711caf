/*
 * Requests Toutiao draw-feed express video ads, possibly several in one request. adapterLoadAd
 * stores its arguments and registers for SDK init. success() then calls loadDrawVodAd, which hands
 * the results to DrawVodAdLoadListener together with the context and extra data. drawAds holds the
 * wrapped ads so that adapterRelease can release them in one call after dropping the init
 * registration.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.bean.DrawVodAdInfo;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class DrawVodAdLoader extends ADDrawVodLoader implements SplashLoadCallback {

    private Context context;
    private String codeId;

    private ADExtraData extraData;
    /**
     * Package-visible holder for the loaded draw ads; adapterRelease releases everything in it at
     * once.
     */
    List<DrawVodAdInfo> drawAds = new ArrayList<>();
    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().addInitCallback(this);
    }
    @Override
    public void success() {
        // A missing context or extra data is reported as -1 instead of starting a request.
        if(this.context == null || extraData == null){
            callFailed(-1, "广告请求配置异常");
            return;
        }
        loadDrawVodAd(context, codeId, extraData);
    }
    @Override
    public void fail(int errorCode, String msg) {
        callFailed(errorCode, msg);
    }
    @Override
    public void adapterRelease() {
        TTSdkManager.getInstance().removeInitCallback(this);
        ADSuyiAdUtil.releaseList(drawAds);
    }

    public void loadDrawVodAd(Context context, String codeId, ADExtraData extraData){
        TTAdNative adNative = TTSdkManager.getInstance().createAdNative(context);
        if(adNative == null){
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        float versionDensity = ADSuyiSdk.getInstance().getInitiallyDensity();

        float expectWidth = extraData.getAdWidth() / versionDensity;
        // A height of zero or less is passed as 0 dp instead of being divided. For example, width
        // 1080 px with height -1 at density 3.0 gives 360x0 dp. The image size is fixed at 640x320
        // and the ad count comes from extraData.
        float expectHeight = extraData.getAdHeight() <= 0 ? 0 : extraData.getAdHeight() / versionDensity;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setExpressViewAcceptedSize(expectWidth, expectHeight)
                .setImageAcceptedSize(640, 320);
        AdSlot slot = builder.build();
        // The listener also gets the context and extra data, not just this loader.
        adNative.loadExpressDrawFeedAd(slot, new DrawVodAdLoadListener(this, context, extraData));
    }
}
