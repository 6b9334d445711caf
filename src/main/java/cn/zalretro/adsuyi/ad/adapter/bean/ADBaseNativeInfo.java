/*
 * Holds one adapter-side native ad object of type T and relays its lifecycle to listeners. The
 * call* methods forward exposure, click, close and render outcomes to the inherited ad listener,
 * and video events go to a separately set video listener. Bidding data (position id, name and
 * ecpm) comes in through the setters and is read by the bid response handed to setBidCallback.
 * That response's win and loss notices both funnel into adapterBiddingResult. The interaction and
 * release hooks do nothing here and are left for subclasses.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.EcpmUtil;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

import java.util.ArrayList;

public class ADBaseNativeInfo<T> extends ADSuyiBaseAdInfo<ADNativeListener, T> implements ADSuyiNativeAdInfo {
    private T adInfo;
    private ADSuyiNativeVideoListener videoListener;

    private String posId;
    private String posName;
    private boolean video;
    private double ecpm;

    public ADBaseNativeInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public void setIsVideo(boolean isVideo) {
        video = isVideo;
    }

    /**
     * Converts the integer ecpm with EcpmUtil.toYuan and keeps the result both here, for getCPM,
     * and in the base bid value via setBidECPMYuan; until it is called getCPM reports 0.
     */
    public void setEcpm(int ecpm) {
        this.ecpm = EcpmUtil.toYuan(ecpm);
        setBidECPMYuan(this.ecpm);
    }

    /**
     * 回传竞价结果给信息流adapter层
     *
     * @param isWin             竞胜时为 99，竞败时为竞败原因
     * @param loseD      竞价时对比的CPM
     */
    public void adapterBiddingResult(int isWin, ArrayList<Double> loseD) {

    }

    /**
     * 调用该方法，透传竞价结果到adapter层
     * @param callback
     */
    public void setBidCallback(ADSuyiBidAdapterCallback callback) {
        // callback.onSuccess is invoked at once, inside this call, but the response's getters read
        // the fields each time they run, so later setPosId, setPosName or setEcpm calls still
        // change what it reports.
        callback.onSuccess(new ADSuyiBidResponsed() {

            @Override
            public String getPlatform() {
                return posName;
            }

            @Override
            public String getPlatformPosId() {
                return posId;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public double getCPM() {
                return ecpm;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                // A new notice is built on every getNotice call, and both outcomes route to
                // adapterBiddingResult, which does nothing here, so a subclass overrides it to
                // react.
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendWinNotice(ArrayList<Double> loseD) {
                        // 99 marks a win, the code adapterBiddingResult documents for isWin.
                        adapterBiddingResult(99,loseD);
                    }

                    @Override
                    public void sendLossNotice(int lossReason, ArrayList<Double> loseD) {
                        // A loss passes its reason code directly, so a subclass tells outcomes
                        // apart by comparing against 99.
                        adapterBiddingResult(lossReason,loseD);
                    }
                };
            }
        });
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
    public void setPosName(String posName) {
        this.posName = posName;
    }




    @Override
    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {
        this.videoListener = videoListener;
    }


    /**
     * Each call* method is a no-op without an attached listener, so events fired before a listener
     * is set are dropped, not queued.
     */
    public void callExpose() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    public void callClick() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    public void callClose() {
        if (getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }

    public void callRenderFailed(int code, String errorMsg) {
        if (getAdListener() != null) {
            getAdListener().onRenderFailed(this, code, errorMsg);
        }
    }

    public void callRenderSuccess() {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(this);
        }
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    /**
     * Video callbacks go to videoListener rather than the ad listener and reach nobody unless
     * setVideoListener was called first.
     */
    public void callVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    public void callVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    public void callVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    public void callVideoFinish() {
        if (videoListener != null) {
            videoListener.onVideoComplete(this);
        }
    }

    /**
     * The raw code and message are wrapped in an ADSuyiError before being passed on.
     */
    public void callVideoError(int errorCode, String errorMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, new ADSuyiError(errorCode, errorMsg));
        }
    }

    @Override
    public void onActionClick(ViewGroup clickView, View nativeAdView) {
        //选配，用户实现

    }

    @Override
    public void onCloseClick(View adView) {
        //选配，用户实现

    }

    @Override
    public void onAdContainerClick(View adView) {
        //选配，用户实现

    }

    /**
     * Never reports expiry; an adapter whose ad can go stale overrides this.
     */
    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void releaseAdapter() {
    }

    @Override
    public boolean isNativeExpress() {
        //选配，用户实现
        return false;
    }
}
