// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelType): whether an adapter loads in parallel (1) or not (0).
package cn.zalretro.adsuyi.parallel.interf;

public interface ADSuyiParallelType {
    int getParallelType();
}
