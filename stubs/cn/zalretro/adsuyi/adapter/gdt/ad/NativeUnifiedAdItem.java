// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.ad.NativeUnifiedAdItem): a GDT self-rendered ad as an ADSuyi native ad (title, description, image).
package cn.zalretro.adsuyi.adapter.gdt.ad;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeUnifiedAdItem extends ADNativeInfo<NativeUnifiedADData> {
    public NativeUnifiedAdItem(NativeUnifiedADData ad) {
        super(ad);
        setTitle(ad.getTitle());
        setDesc(ad.getDesc());
        setImageUrl(ad.getImgUrl());
    }
}
