/*
 * Extends the base native ad with feed content: title, icon, description, images, call-to-action
 * text, action type, app info and a media-view flag. Each value is filled by its setter and
 * returned unchanged by the matching getter. View registration does nothing and getMediaView
 * returns null here. The ad never reports expiry or express rendering.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdAppInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

import java.util.List;

public class ADNativeInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeFeedAdInfo, ADSuyiAdAppInfo {

    private String title;

    private String iconUrl;

    private String desc;

    private String imageUrl;

    private List<String> imageUrlList;

    private String ctaText;

    private int actionType;

    private ADSuyiAppInfo appInfo;

    private boolean hasMediaView;

    public ADNativeInfo(T adInfo) {
        super(adInfo);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAppInfo(ADSuyiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    @Deprecated
    public final T getAdapterAdInfo() {
        // Marked final so subclasses cannot replace the inherited lookup; it simply defers to the
        // base class.
        return super.getAdapterAdInfo();
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String getDesc() {
        return desc;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    @Override
    public List<String> getImageUrlList() {
        // Returns the same list given to setImageUrlList without copying, so later changes to that
        // list show through here.
        return imageUrlList;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public ADSuyiAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean hasMediaView() {
        // Defaults to false until setHasMediaView is called.
        return hasMediaView;
    }

    public void setHasMediaView(boolean hasMediaView) {
        this.hasMediaView = hasMediaView;
    }

    /**
     * @param nativeAdView
     * @param clickableViews
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup nativeAdView, View... clickableViews) {
        //选配，用户实现
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        // Reported as not express, so callers treat this ad's content through the getters above.
        return false;
    }

    @Override
    @Nullable
    public View getMediaView(@NonNull ViewGroup container) {
        // Returns null here; a subclass that sets hasMediaView overrides this to supply the view.
        return null;
    }
}
