/*
 * Loads a single GDT native ad and shows it as an in-app notice dialog. nativeAd is
 * package-visible, and adapterShow does nothing while it is null. Otherwise adapterShow builds a
 * NoticeDialog over the given Activity, wires the dialog and ad-event listeners to this loader,
 * shows the dialog and then fills in the image, title and description. adapterRelease only
 * dismisses the dialog.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.adapter.gdt.widget.NoticeDialog;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class InnerNoticeAdLoader extends ADInnerNoticeLoader {
    private NoticeDialog noticeDialog;
    NativeUnifiedADData nativeAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        new NativeUnifiedAD(context, posId, new InnerNoticeAdListener(this)).loadData(1);
    }

    /**
     * Clearing the field makes repeated calls, including the one from adapterRelease, do nothing.
     */
    final void dismissDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    @Override
    public void adapterRelease() {
        dismissDialog();
    }

    @Override
    public void adapterShow(Activity container) {
        if (nativeAd == null) {
            return;
        }
        noticeDialog = new NoticeDialog(container, nativeAd);
        noticeDialog.setListener(new NoticeDialogListener(this));
        nativeAd.setNativeAdEventListener(new NativeAdEventListener(this));
        noticeDialog.show();
        noticeDialog.setContent(nativeAd.getImgUrl(), nativeAd.getTitle(), nativeAd.getDesc());
    }
}
