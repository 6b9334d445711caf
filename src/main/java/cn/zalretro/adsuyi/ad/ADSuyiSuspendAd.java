/*
 * Floating ad shown inside a host ViewGroup: each constructor adds a new wrap-content
 * RelativeLayout to that group as the ad's container, and the base ad class performs the requests.
 * loadAd can run only once; it checks the container and a single-use flag, then hands off to
 * refreshAd, which counts the request and loads one ad. firstRequest reads that counter. release
 * empties and drops the container before the base cleanup.
 */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.internal.base.BaseAd;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.ad.scene.SceneAd;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 悬浮广告
 */

public class ADSuyiSuspendAd extends BaseAd<ADSuyiSuspendAdListener> implements SceneAd {

    /**
     * 广告容器，可用于外部的addView等操作
     */
    private RelativeLayout container;

    /**
     * 场景id
     */
    private String sceneId;

    /**
     * 广告请求次数
     */
    private int requestCount;

    /**
     * 自定义广告参数
     */
    private ADSuyiExtraParams localExtraParams;

    /**
     * 自动刷新时间间隔，单位：秒；默认10秒
     * 超出区间（10s-1h）时使用10秒
     */
    private long autoRefreshInterval = 10;

    /**
     * Set by the first loadAd call that passes the container check, so later loadAd calls only log
     * and return; refreshAd does not check it.
     */
    private boolean loadCalled;

    public ADSuyiSuspendAd(@NonNull Activity context, @NonNull ViewGroup viewGroup) {
        super(context);
        attachContainer(viewGroup);
    }

    public ADSuyiSuspendAd(@NonNull Fragment context, @NonNull ViewGroup viewGroup) {
        super(context);
        attachContainer(viewGroup);
    }

    /**
     * 挂载容器
     */
    private void attachContainer(ViewGroup viewGroup) {
        // With a null group the container stays null, so a later loadAd reports error -20001 and
        // loads nothing.
        if (viewGroup == null){
            return;
        }

        container = new RelativeLayout(viewGroup.getContext());
        viewGroup.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }


    /**
     * 设置本地广告主动传入参数
     */
    public void setLocalExtraParams(ADSuyiExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    @Override
    public void loadAd(String posId, int adNum) {
        if(getContainer()==null){
            if (ADSuyiAdUtil.canCallBack(this)) {
                getListener().onAdFailed(
                        new ADSuyiError(
                                -20001, "广告容器不能为空"
                        )
                );
            }
            return;
        }
        if(loadCalled){
            ADSuyiLogUtil.d("每个悬浮广告只能调用一次loadAd...");
            return;
        }
        // Set only after the container check, so a call that fails for a missing container does
        // not use up the single load.
        loadCalled = true;

        refreshAd(posId);
    }

    /**
     * 用于主动请求广告
     */
    public void refreshAd(String posId){
        // Counted before the request, so the first call brings requestCount to 1 and firstRequest
        // returns true until refreshAd runs again.
        addRequestCount();
        // The adNum given to loadAd is not passed on; each call asks the base class for exactly
        // one ad.
        super.loadAd(posId, 1);
    }

    /**
     * 记录主动请求的次数
     */
    public void addRequestCount(){
        requestCount++;
    }

    /**
     * 是否第一次请求广告
     * @return true：是，false：否
     */
    public boolean firstRequest(){
        return requestCount == 1;
    }


    @Override
    public void release() {
        // Clears the child views and drops the reference, so a loadAd after release fails the
        // container check.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        super.release();
    }

    /**
     * 获取广告打底容器，内部没有添加任何可见view
     */
    public RelativeLayout getContainer() {
        return container;
    }

    /**
     * 设置自动刷新时间间隔
     *
     * @param autoRefreshInterval 默认10秒
     */
    public void setAutoRefreshInterval(long autoRefreshInterval) {
        // Example: 5 or 10 gives 10, 600 stays 600, and 3600 or more falls back to 10, so only
        // values from 11 to 3599 are kept as given.
        if (autoRefreshInterval <= 10){
            this.autoRefreshInterval = 10;
        }else if(autoRefreshInterval >= 60 * 60){
            this.autoRefreshInterval = 10;
        }else {
            this.autoRefreshInterval = autoRefreshInterval;
        }
    }

    /**
     * 获取自动刷新时间间隔
     *
     * @return 自动刷新时间间隔
     */
    public long getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    @Override
    public String getAdType() {
        return "suspend";
    }
}
