/*
 * Adapts a splash ad slot to the com.bytedance openadsdk SDK. The ad is rendered either as a
 * native splash ad or, when the slot's extra data says "flow", as a template feed ad.
 * adapterLoadAd only stores its arguments and registers this loader with TTSdkManager; the request
 * is issued later from success(), while fail() passes errors on. The adType chosen in success()
 * then steers hasExpired() and adapterShow() to flowAd or splashAd, and adapterRelease()
 * unregisters the loader.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.toutiao.ad.FlowSplashAd;
import cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback;
import cn.zalretro.adsuyi.adapter.toutiao.manager.TTSdkManager;
import cn.zalretro.adsuyi.adapter.toutiao.util.AdSizeUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * 穿山甲开屏广告加载器
 */
public class SplashAdLoader extends ADSplashLoader implements SplashLoadCallback {

    /**
     * Holds the adapterLoadAd arguments until success() needs them, because success() receives no
     * parameters.
     */
    private Context context;
    private String codeId;
    private ADExtraData extraData;
    /**
     * Stays null until success() runs. Until then, hasExpired() and adapterShow() take the
     * non-flow branch.
     */
    private String adType;

    /**
     * 广告开始加载
     * @param context
     * @param codeId     广告位ID
     * @param extraData
     */
    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        TTSdkManager.getInstance().registerLoader(this); //注意注册
    }

    /**
     * 是否显示自定义跳过按钮
     */
    @Override
    public boolean isShowCustomSkip() {
        // Always true, so the splash is treated as having a custom skip button whatever the slot
        // settings are.
        return true;
    }

    @Override
    public void success() {
        // Only context and extraData are checked here; a null codeId is passed straight into the
        // AdSlot.
        if (context == null || extraData == null) {
            callFailed(-1, "广告请求配置异常");
            return;
        }
        adType = extraData.getAdType();
        // Case-sensitive match. Any other value, including null, loads a regular splash ad.
        if ("flow".equals(adType)) {
            loadFlowAd(context, codeId, extraData);
        } else {
            loadSplashAd(context, codeId, extraData);
        }
    }

    @Override
    public void fail(int code, String msg) {
        callFailed(code, msg);
    }

    /**
     * 广告是不是已经过期，过期了返回true
     * @return
     */
    @Override
    public boolean hasExpired() {
        if ("flow".equals(adType)) {
            // Reports expired until flowAd has been assigned and says it is ready.
            return flowAd == null || !flowAd.isReady();
        } else {
            // Each null step counts as expired, so an unloaded splash ad never looks valid.
            return splashAd == null || splashAd.getMediationManager() == null || !splashAd.getMediationManager().isReady();
        }
    }

    /**
     * 以模板信息流广告的方式加载开屏广告
     */
    private void loadFlowAd(Context context, String s, ADExtraData extraData) {
        TTAdNative ttAdNative = TTSdkManager.getInstance().createAdNative(context);
        if (ttAdNative == null) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Starts from the full screen size; only positive extra dimensions override it.
        int widthPx = AdSizeUtils.getScreenWidth(context);
        int heightPx = AdSizeUtils.getScreenHeight(context);
        MediationAdSlot.Builder builder = new MediationAdSlot.Builder();
        if (extraData != null) {
            if (extraData.getAdWidth() > 0) {
                widthPx = extraData.getAdWidth();
            }
            if (extraData.getAdHeight() > 0) {
                heightPx = extraData.getAdHeight();
            }

            //按广告位自定义参数(ADExtraData)关闭摇一摇按钮
            if (extraData.isAdShakeDisable()) {
                builder.setSplashShakeButton(false);
            }
        }

        /*
            注意：px单位和dp单位转换
         */
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        // The express size is in dp, taken from px divided by the SDK's initial density. For
        // example, 1080x2340 px at density 3.0 becomes 360x780 dp. The image size stays in px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(s)//广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthPx / density, heightPx / density) //期望模板渲染的大小,单位dp
                .setImageAcceptedSize(widthPx, heightPx)
                .setMediationAdSlot(builder.build())
                .build();

        // The listener gets this loader, so load results come back here.
        ttAdNative.loadNativeExpressAd(adSlot, new NativeExpressAdListener(this));
    }

    /**
     * Set outside this file; it is read only when adType is "flow".
     */
    FlowSplashAd flowAd;

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        if ("flow".equals(adType)) {
            if (flowAd != null) {
                flowAd.setShowListener(new FlowAdShowListener(this));
                flowAd.show(viewGroup);
            }
        } else {
            if (splashAd != null) {
                // When a skip view is set, the SDK's own skip button is hidden so two buttons are
                // not shown.
                if (isSetSkipView()) {
                    splashAd.hideSkipButton();
                }

                //获取SDK开屏对象showSplashView，设置监听
                splashAd.setSplashAdListener(new SplashAdInteractionListener(this));
                //把广告显示到广告容器中
                splashAd.showSplashView(viewGroup);
            }
        }
    }

    /**
     * Set outside this file; it is used for every adType except "flow".
     */
    CSJSplashAd splashAd;

    /**
     * 加载开屏广告
     * @param context
     * @param s
     * @param extraData
     */
    private void loadSplashAd(Context context, String s, ADExtraData extraData) {

        TTAdNative ttAdNative = TTSdkManager.getInstance().createAdNative(context);//获得adNativeManager
        if (ttAdNative == null) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        int widthPx = AdSizeUtils.getScreenWidth(context);
        int heightPx = AdSizeUtils.getScreenHeight(context);
        // In immersive mode the height covers the status bar too. For example, 2340 + 80 = 2420
        // px.
        if (extraData.isImmersive()) { //沉浸式时高度加上状态栏高度
            heightPx += AdSizeUtils.getStatusBarHeight(context);
        }
        // adDensity holds the width converted by toDp, not a density. It is recomputed if a custom
        // width applies.
        float adDensity = AdSizeUtils.toDp(context, widthPx);
        float adHeightDp = AdSizeUtils.toDp(context, heightPx); //将当前高度转为dp
        if (extraData.getAdWidth() > 0) {
            widthPx = extraData.getAdWidth();
            adDensity = AdSizeUtils.toDp(context, widthPx);
        }
        if (extraData.getAdHeight() > 0) {
            // A custom height also gets the status bar height added, whether or not the slot is
            // immersive. For example, 1800 + 80 = 1880 px.
            heightPx = (int) (extraData.getAdHeight() + AdSizeUtils.getStatusBarHeight(context));
            adHeightDp = AdSizeUtils.toDp(context, heightPx);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(s) //广告位id
                .setExpressViewAcceptedSize(adDensity, adHeightDp)
                .setImageAcceptedSize(widthPx, heightPx)
                .build();

        ttAdNative.loadSplashAd(adSlot, new SplashAdLoadListener(this), 5000); //超时时间5000毫秒
    }

    @Override
    public void adapterRelease() {
        //注意销毁
        TTSdkManager.getInstance().unregisterLoader(this);
        // Only the splash object's mediation manager is destroyed here; flowAd is not touched.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

}
