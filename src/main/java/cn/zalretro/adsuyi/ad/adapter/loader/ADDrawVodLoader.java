/*
 * Loads draw video ads, which arrive as a list rather than as one info. requestAd sizes the
 * request from the screen and the caller's params and hands it to the adapter hook. The adapter
 * reports back through callSuccess(List), which stamps each item with this loader's params,
 * listener, name and id before the list goes to the caller's listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADDrawVodLoader extends ADBaseLoader<ADSuyiDrawVodAd, ADSuyiDrawVodAdListener, ADDrawVodListener, ADBaseInfo>{

    /**
     * Filled by callSuccess(List); dispatchReceive sends nothing while it is null.
     */
    private List<ADSuyiDrawVodAdInfo> ads;

    @Override
    public final void release() {
        adapterRelease();
        if (info != null) {
            info.release();
        }
        super.release();
    }

    @Override
    protected final void requestAd() {
        if (!ADSuyiAdUtil.isReleased(mADSSPAd) && adapterParams != null && adapterParams.getPlatform() != null && adapterParams.getPlatformPosId() != null) {
            // With no listener no request is made, as in the banner loader.
            if(adListener == null)return;
            ADSuyiExtraParams params = mADSSPAd.getLocalExtraParams();
            int width = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
            // The height also starts at the screen width, giving a square default: on a 1080-wide
            // screen with no caller size, 1080 by 1080 is requested.
            int expectSpace = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
            boolean shakeDisable = false;
            Map<String, Object> extra = null;
            if(params != null){
                ADSuyiAdSize adSuyiAdSize = params.getAdSize();
                if(adSuyiAdSize != null){
                    // Each side is overridden on its own: a caller size of 0 by 1920 keeps the
                    // screen width and sets the height to 1920.
                    if(adSuyiAdSize.getWidth()>0){
                        width = adSuyiAdSize.getWidth();
                    }
                    if(adSuyiAdSize.getHeight()>0){
                        expectSpace = adSuyiAdSize.getHeight();
                    }
                }
                // The shake setting is read from the caller's params here.
                shakeDisable = params.isAdShakeDisable();
                extra = params.getExtraMap();
            }
            ADExtraData adExtraData = new ADExtraData();
            adExtraData.setAdShakeDisable(shakeDisable);
            adExtraData.setAdWidth(width);
            adExtraData.setAdHeight(expectSpace);
            adExtraData.setExtraMap(extra);
            adExtraData.setAdCount(adapterParams.getCount());

            // Dashes are removed from the position id before it reaches the adapter.
            adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-",""), adExtraData);
        }
    }

    @Override
    protected final void loadListener(ADSuyiDrawVodAdListener adSuyiAdapterAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), adSuyiAdapterAdListener);
    }

    @Override
    protected final void initListener(ADSuyiDrawVodAdListener adSuyiAdapterAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), adSuyiAdapterAdListener);
    }

    @Override
    protected final void dispatchReceive() {
        if (ads != null && adListener != null) {
            // The listener receives the whole list in one call.
            adListener.onAdReceive(ads);
        }
    }

    public void adapterShow(ViewGroup viewGroup) {
    }

    @Override
    protected final void createParallelListener(ADSuyiDrawVodAdListener adSuyiDrawVodAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), adSuyiDrawVodAdListener);
    }

    public <T extends ADDrawVodInfo> void callSuccess(List<T> infos) {
        try {
            // A fresh list replaces any earlier one, so a repeated success sends only the new
            // items.
            ads = new ArrayList<>();
            // Null or empty input still reaches the dispatch, with an empty list.
            if(infos != null && infos.size()>0){
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(adListener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());
                    ads.add(infos.get(i));
                }
            }

        } catch (Exception e) {
            callFailed(-20136, "渠道沉浸视频数据异常infos对象已清空");
            return;
        }
        // This path calls dispatchReceive directly instead of going through the base callSuccess.
        dispatchReceive();
    }

    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }
}
