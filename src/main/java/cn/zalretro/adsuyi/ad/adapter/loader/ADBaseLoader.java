/*
 * Runs one platform request in one of three modes and routes the outcome to match. bid() stores a
 * bid callback and parallelLoad() stores a parallel callback; otherwise loadAd() builds a listener
 * and requests directly. Subclasses implement the empty hooks and report back through callSuccess
 * or callFailed. In bid and parallel modes the result goes only to the stored callback, and a
 * later loadAd call then just dispatches the ready info to the caller's listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.internal.util.LogUtil;
import cn.zalretro.adsuyi.internal.util.PriceUtil;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;

public class ADBaseLoader<R extends ADSuyiAd, T extends ADSuyiAdListener, SB extends ADBaseListener, G extends ADBaseInfo>
        implements ADSuyiAdapterLoader<R, T>, ADSuyiBidManager, ParallelAdLoadController {

    /**
     * The ad object this request belongs to, set by init, loadAd or parallelLoad.
     */
    public R mADSSPAd;
    private String posId;
    private String posName;
    /**
     * Price used for bid reporting; set from the bid price in callSuccess or directly by
     * setEcpmYuan.
     */
    protected double ecpm;
    protected G info;
    protected SB adListener;
    protected ADSuyiAdapterParams adapterParams;
    /**
     * Non-null only after bid() and until release; isBid depends on it.
     */
    protected ADSuyiBidAdapterCallback bidCallback;
    protected ADSuyiParallelCallback parallelCallback;

    /**
     * 判断是否可以正常加载广告
     * @return 是否可以正常加载广告
     */
    public boolean adapterCanLoad(){
        return true;
    }

    @Override
    public final boolean checkAdapterLoad(){
        return adapterCanLoad();
    }

    @Override
    public final boolean checkAdapterBid(){
        return adapterCanLoad();
    }

    @Override
    public boolean checkAdapterParallelLoad(){
        return adapterCanLoad();
    }

    @Override
    public final void init(ADSuyiPlatformPosId adSuyiPlatformPosId, String appId, ADSuyiBidParams params) {
        // These are unchecked casts; the bid params must carry an ad and a listener of this
        // loader's types.
        mADSSPAd = (R) params.getSuyiAd();
        adapterParams = params.getAdapterParams();
        // Only the listener is built here; the request itself starts when bid() is called.
        initListener((T) params.getListener());
    }

    @Override
    public final void loadAd(R suyiAd, ADSuyiAdapterParams adapterParams, T adSuyiAdapterAdListener) {
        this.mADSSPAd = suyiAd;
        this.adapterParams = adapterParams;
        // A bid or parallel run has already fetched the ad, so the info is delivered instead of
        // requesting again.
        if(isBid() || isParallel()){
            dispatchReceive();
            return;
        }
        loadListener(adSuyiAdapterAdListener);
        requestAd();
    }

    protected void createInfo(){}

    protected void loadListener(T adSuyiAdapterAdListener) {}

    protected void initListener(T adListener) {}

    protected void requestAd() {}

    protected void createParallelListener(T adListener){}

    protected void dispatchReceive() {}

    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {}

    @Override
    public void onResumed() {}

    @Override
    public void onPaused() {}

    public boolean hasExpired() {
        return false;
    }

    public void adapterRelease(){}

    @Override
    public void release(){
        // Clearing both callbacks also makes isBid and isParallel return false after release.
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }

    protected void updateBidEcpm(int price){
        // The converted price is also copied into the info when one exists; callSuccess creates
        // the info first, so on that path the copy happens.
        ecpm = PriceUtil.toYuan(price);
        if(info != null){
            info.setBidECPMYuan(ecpm);
        }
    }

    protected final void sendBidSuccess() {
        // Only reached from the isBid branch of callSuccess, so bidCallback is set here.
        bidCallback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public String getPlatform() {
                return getPosName();
            }

            @Override
            public String getPlatformPosId() {
                return getPosId();
            }

            @Override
            public double getCPM() {
                return ecpm;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendLossNotice(int loseReason, ArrayList<Double> prices) {
                        LogUtil.log("平台=" + getPosName() + ", 广告位=" + getPosId() + ", 价格 ecpm=" + ecpm + ", 失败原因=" + loseReason + ", 价格列表=" + prices.toString());
                        adapterBiddingResult(loseReason, prices);
                    }

                    @Override
                    public void sendWinNotice(ArrayList<Double> prices) {
                        // Wins and losses share adapterBiddingResult; only the loss path logs the
                        // platform, position, price and reason first.
                        adapterBiddingResult(99, prices);
                    }
                };
            }
        });
    }
    /**
     * 竞价结果回调，竞胜时 failType 为 99
     * @param failType 竞败原因
     * @param prices 价格列表
     */
    public void adapterBiddingResult(int failType, ArrayList<Double> prices){}


    @Override
    public final void bid(ADSuyiBidAdapterCallback callback) {
        this.bidCallback = callback;
        // The bid uses the listener built by init; its outcome comes back through callSuccess or
        // callFailed.
        requestAd();
    }

    public final void callSuccess(int price) {
        // The info is rebuilt on every success before routing, so the price update and the
        // dispatch both see the new object.
        createInfo();
        if(isBid()){
            updateBidEcpm(price);
            sendBidSuccess();
            return;
        }
        if(isParallel()){
            parallelCallback.onSuccess();
            return;
        }
        dispatchReceive();
    }

    public void callFailed(int code, String message){
        // Failure is routed in the same order as success: bid callback, then parallel callback,
        // then the caller's listener if there is one.
        if(isBid()){
            bidCallback.onFailed(getPosId(), getPosName(), new ADSuyiError(code, message).toString());
            return;
        }
        if(isParallel()){
            parallelCallback.onFailed(getPosName(), new ADSuyiError(code, message).toString());
            return;
        }
        if(adListener != null){
            adListener.onAdFailed(code, message);
        }
    }

    public final void callSuccess(){
        // The price 0 is only used when a bid is active.
        callSuccess(0);
    }

    public final void callClick(){
        if(adListener != null){
            adListener.onAdClick(info);
        }
    }

    public final void callClose(){
        if(adListener != null){
            adListener.onAdClose(info);
        }
    }

    public final void callExpose(){
        if(adListener != null){
            adListener.onAdExpose(info);
        }
    }

    public final R getADSSPAd() {
        return mADSSPAd;
    }

    public final String getPosName() {
        // The name is read from the adapter params and cached; while it is still empty each call
        // tries again, and null is returned if the params are missing.
        if(!TextUtils.isEmpty(posName)){
            return posName;
        }
        if(adapterParams != null && adapterParams.getPlatform() != null){
            posName = adapterParams.getPlatform().getPlatform();
        }
        return posName;
    }

    public final String getPosId(){
        // Cached the same way as getPosName, from the platform position id.
        if(!TextUtils.isEmpty(posId)){
            return posId;
        }
        if(adapterParams != null && adapterParams.getPlatformPosId() != null){
            posId = adapterParams.getPlatformPosId().getPlatformPosId();
        }
        return posId;
    }

    public final boolean isBid(){
        return bidCallback != null;
    }

    protected final boolean isParallel() {
        return parallelCallback != null;
    }

    public final void setEcpmYuan(double ecpmYuan) {
        this.ecpm = ecpmYuan;
    }

    public final SB getAdListener() {
        return adListener;
    }

    @Override
    public final void parallelLoad(ADSuyiPreLoadParams preLoadParams, String parallelPos, ADSuyiParallelCallback adSuyiParallelCallback) {
        this.mADSSPAd = (R) preLoadParams.getSuyiAd();
        this.adapterParams = preLoadParams.getAdapterParams();
        this.parallelCallback = adSuyiParallelCallback;
        // The listener is built before requestAd, whose null-listener check would otherwise stop
        // the request.
        createParallelListener((T)preLoadParams.getListener());
        requestAd();
    }
}
