// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.ad.DrawVodAdItem): a GDT self-rendered ad as an ADSuyi draw video ad.
package cn.zalretro.adsuyi.adapter.gdt.ad;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class DrawVodAdItem extends ADDrawVodInfo<NativeUnifiedADData> {
    public DrawVodAdItem(NativeUnifiedADData ad) {
        super(ad);
    }
}
