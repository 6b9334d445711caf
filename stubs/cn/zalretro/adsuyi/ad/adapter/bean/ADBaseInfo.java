// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo): base of the adapters' loaded-ad objects.
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public class ADBaseInfo<L extends ADSuyiAdListener> extends ADSuyiBaseAdInfo<L, Object> {
    public ADBaseInfo(ADSuyiAdapterParams adapterParams) {
        setAdapterParams(adapterParams);
    }
}
