// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.data.IBaseRelease): something that holds resources until released.
package cn.zalretro.adsuyi.ad.data;

public interface IBaseRelease {
    void release();
}
