/*
 * Adapts a GDT UnifiedBannerView to the ADBannerLoader lifecycle. adapterLoadAd records the
 * requested size and starts loading with a BannerAdListener bound to this loader. adapterShow adds
 * that same view to a container at the recorded size, and adapterRelease detaches and destroys it.
 * The bannerView field is shared with the bidding callback and the expiry check, and each method
 * checks it for null, so calls made after release do nothing.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.gdt.util.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

    UnifiedBannerView bannerView;

    /**
     * These stay 0 when extraData is null, and adapterShow uses them unchanged as the layout width
     * and height.
     */
    private int adWidth;
    private int adHeight;

    @Override
    public void adapterBiddingResult(int eCPM, ArrayList<Double> lurlList) {
        if (bannerView == null) return;

        // A result of 99 reports a win at the banner's own eCPM; any other value is reported as a
        // loss at that value.
        if (eCPM == 99) {
            BiddingHelper.notifyWinWithPrice(bannerView, bannerView.getECPM(), lurlList);
        } else {
            BiddingHelper.notifyLoss(bannerView, eCPM, lurlList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        if (extraData != null) {
            adWidth = extraData.getAdWidth();
            adHeight = extraData.getAdHeight();
        }

        bannerView = new UnifiedBannerView((Activity) context, posId, new BannerAdListener(this) );
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void adapterRelease() {
        if (bannerView != null) {
            ADSuyiViewUtil.removeSelfFromParent(bannerView);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (bannerView != null) {
            container.addView(bannerView, new RelativeLayout.LayoutParams(adWidth, adHeight));
        }
    }

    @Override
    public boolean hasExpired() {
        return bannerView == null || !bannerView.isValid();
    }
}
