// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo): base of loaded ads: listener, platform ad
// object, bid price and release state.
package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public abstract class ADSuyiBaseAdInfo<L extends ADSuyiAdListener, T> implements ADSuyiAdInfo {
    private ADSuyiAdapterParams adapterParams;
    private L adListener;
    private T adapterAdInfo;
    private String platform;
    private String posId;
    private double bidECPMYuan;
    private boolean released;

    public void setAdapterParams(ADSuyiAdapterParams adapterParams) {
        this.adapterParams = adapterParams;
        if (adapterParams != null) {
            if (adapterParams.getPlatform() != null) {
                platform = adapterParams.getPlatform().getPlatform();
            }
            if (adapterParams.getPlatformPosId() != null) {
                posId = adapterParams.getPlatformPosId().getPlatformPosId();
            }
        }
    }

    public ADSuyiAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public L getAdListener() {
        return adListener;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public T getAdapterAdInfo() {
        return adapterAdInfo;
    }

    public void setAdapterAdInfo(T adapterAdInfo) {
        this.adapterAdInfo = adapterAdInfo;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    public void setBidECPMYuan(double bidECPMYuan) {
        this.bidECPMYuan = bidECPMYuan;
    }

    public double getBidECPMYuan() {
        return bidECPMYuan;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    /** Frees what the platform's ad holds. */
    public void releaseAdapter() {
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            releaseAdapter();
            adListener = null;
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }
}
