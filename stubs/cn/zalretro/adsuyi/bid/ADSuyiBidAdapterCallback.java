// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback): outcome of an adapter's bid.
package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidAdapterCallback {
    void onSuccess(ADSuyiBidResponsed response);

    void onFailed(String posId, String platform, String error);
}
