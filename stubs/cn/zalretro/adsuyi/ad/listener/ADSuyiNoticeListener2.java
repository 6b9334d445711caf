// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2): events of an in-app notice view.
package cn.zalretro.adsuyi.ad.listener;

public interface ADSuyiNoticeListener2 {
    void onManuallyDismiss();
}
