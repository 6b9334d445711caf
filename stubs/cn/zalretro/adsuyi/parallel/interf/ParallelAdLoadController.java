// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController): an adapter loading in parallel.
package cn.zalretro.adsuyi.parallel.interf;

public interface ParallelAdLoadController {
    boolean checkAdapterParallelLoad();

    void parallelLoad(ADSuyiPreLoadParams preLoadParams, String parallelPos, ADSuyiParallelCallback callback);
}
