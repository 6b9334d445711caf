// Stand-in for the ADSuyi OAID adapter (cn.zalretro.adsuyi.adapter.oaid.listener.OnGetIdCallback): receives
// the device's advertising ids.
package cn.zalretro.adsuyi.adapter.oaid.listener;

public interface OnGetIdCallback {
    void onIdGetSuccess(String oaid, String vaid, String aaid);
}
