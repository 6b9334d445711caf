// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback): outcome of a parallel load.
package cn.zalretro.adsuyi.parallel.interf;

public interface ADSuyiParallelCallback {
    void onSuccess();

    void onFailed(String platform, String error);
}
