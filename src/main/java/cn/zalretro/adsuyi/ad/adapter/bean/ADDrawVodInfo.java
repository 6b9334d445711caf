/*
 * Holds one adapter-side draw video ad object of type T and relays its events. The call* methods
 * forward exposure, click and close to the inherited ad listener. Video load, start, pause,
 * completion and errors go to a separately set video listener. Each method skips silently when its
 * listener is unset. Rendering, media view and click hooks do nothing or return null here, so a
 * concrete adapter overrides them to produce anything visible.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public class ADDrawVodInfo<T> extends ADSuyiBaseAdInfo<ADDrawVodListener,T> implements ADSuyiDrawVodAdInfo {

    private T adInfo;
    private ADSuyiDrawVodVideoListener videoListener;

    private String posId;
    private String posName;

    public ADDrawVodInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    @Override
    public boolean hasExpired() {
        // Never reports expiry; an adapter whose ad can go stale overrides this.
        return false;
    }

    @Override
    public void releaseAdapter() {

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

    @Override
    public void render(@NonNull ViewGroup adContainer) {
        //选配，用户实现
    }

    @Override
    @Deprecated
    public T getAdapterAdInfo() {
        return null;
    }

    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        // Returns null, so callers get no media view unless a subclass overrides this.
        return null;
    }

    @Override
    public void setVideoListener(ADSuyiDrawVodVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * A no-op without an ad listener, as are callClick and callClose below.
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

    /**
     * Video events reach nobody until setVideoListener has been called; earlier events are
     * dropped.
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

    public void callVideoError(int errorCode, String errorMsg) {
        // The code and message are wrapped in an ADSuyiError for the listener.
        if (videoListener != null) {
            videoListener.onVideoError(this, new ADSuyiError(errorCode, errorMsg));
        }
    }
}
