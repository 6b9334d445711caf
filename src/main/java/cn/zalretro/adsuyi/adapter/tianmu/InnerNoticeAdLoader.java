/*
 * Shows a single Tianmu native ad as an in-app notice dialog. adapterLoadAd requests one ad
 * through a listener bound to this loader. adapterShow needs nativeAdInfo to have been set by
 * other package code. It then builds the dialog, fills it with the ad's image, title and
 * description plus a bundled platform icon, shows it, and registers the dialog's container and
 * clickable views with the ad. Release only dismisses the dialog.
 */
package cn.zalretro.adsuyi.adapter.tianmu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.adapter.tianmu.widget.InnerNoticeDialog;

import com.tianmu.ad.NativeAd;
import com.tianmu.ad.bean.NativeAdInfo;

public class InnerNoticeAdLoader extends ADInnerNoticeLoader {

    private NativeAd nativeAd;
    /**
     * Package-private and never assigned here; while it is null, adapterShow returns without
     * building a dialog.
     */
    NativeAdInfo nativeAdInfo;
    private InnerNoticeDialog noticeDialog;

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        nativeAd = new NativeAd(context);
        nativeAd.setListener(new InnerNoticeAdListener(this));
        // The count argument of 1 asks the SDK for a single ad.
        nativeAd.loadAd(appId, 1);
    }

    @Override
    public void adapterShow(Activity activity) {
        if (nativeAdInfo == null) {
            return;
        }
        // A new dialog is built on every show call and replaces whatever noticeDialog held before.
        noticeDialog = new InnerNoticeDialog(activity);
        noticeDialog.setNotificationListener(new InnerNoticeDialogListener(this));
        noticeDialog.render(nativeAdInfo.getImageUrl(), nativeAdInfo.getTitle(),
                nativeAdInfo.getDesc(), R.drawable.adsuyi_tianmu_platform_icon);
        noticeDialog.show();
        if (nativeAdInfo != null && noticeDialog != null) {
            // registerView receives the notice container plus an array copy of every clickable
            // view the dialog reports.
            nativeAdInfo.registerView(noticeDialog.getNoticeAdContainer(),
                    noticeDialog.getClickViewListAll().toArray(
                            new View[noticeDialog.getClickViewListAll().size()]));
        }
    }

    @Override
    public void adapterRelease() {
        dismissNoticeDialog();
    }

    /**
     * Clears the field after dismissing, so a second call, or a release after the dialog is
     * already gone, does nothing.
     */
    final void dismissNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

}
