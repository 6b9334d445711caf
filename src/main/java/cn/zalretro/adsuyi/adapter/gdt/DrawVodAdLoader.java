/*
 * Requests draw video ads through GDT's NativeUnifiedAD and hands the results to a
 * DrawVodAdListener built with this loader and the same extraData. extraData must not be null,
 * because its ad count is read directly. drawVodAds is the list that adapterRelease releases, so
 * items kept there are freed together with the loader.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.gdt.ad.DrawVodAdItem;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class DrawVodAdLoader extends ADDrawVodLoader {

    List<DrawVodAdItem> drawVodAds = new ArrayList<>();

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        new NativeUnifiedAD(context, posId, new DrawVodAdListener(this, extraData))
                .loadData(extraData.getAdCount());
    }

    @Override
    public void adapterRelease() {
        ADSuyiAdUtil.releaseList(drawVodAds);
    }
}
