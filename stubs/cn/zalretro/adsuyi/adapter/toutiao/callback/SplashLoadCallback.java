// Stand-in for the ADSuyi Pangle adapter (cn.zalretro.adsuyi.adapter.toutiao.callback.SplashLoadCallback): told when the Pangle SDK has started or failed to start.
package cn.zalretro.adsuyi.adapter.toutiao.callback;

public interface SplashLoadCallback {
    void success();

    void fail(int errorCode, String msg);
}
