/*
 * Loads a GDT UnifiedInterstitialAD and shows it either through InterstitialActivity or directly
 * on the caller's Activity, as chosen by the showInActivity extra. In the direct mode,
 * addAutoCloseView walks the visible view tree of that Activity and places an ADSSPAutoCloseView
 * countdown into the first matching FrameLayout. interstitialAd is shared with the listeners and
 * the bidding callback. releaseAutoClose destroys the ad and empties the collected view list, and
 * adapterRelease goes through it.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.gdt.activity.InterstitialActivity;
import cn.zalretro.adsuyi.adapter.gdt.util.ActivityViewFinder;
import cn.zalretro.adsuyi.adapter.gdt.util.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader extends ADInterstitialLoader {

    /**
     * Read from the extras on each load. When it is true, the close-view extras are not read and
     * keep their previous values.
     */
    boolean showInActivity;

    boolean showCloseView;
    /**
     * Countdown length passed to ADSSPAutoCloseView; it is 0 when the extra is absent.
     */
    private int closeTime;
    ADSSPAutoCloseView autoCloseView;

    /**
     * Recorded by adapterShow so that findRootView can search this window later. It is only
     * replaced when the show context is an Activity.
     */
    private Activity activity;
    /**
     * Filled by collectVisibleViews with parents before children, and only emptied by
     * releaseAutoClose. Repeated calls to addAutoCloseView therefore append to the earlier
     * results.
     */
    private List<View> viewList = new ArrayList<>();

    UnifiedInterstitialAD interstitialAd;
    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        showInActivity = ADSSPExtraUtil.getExtraMapValue(extraData, "showInActivity", false);
        if (!showInActivity) {
            showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
            closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
        }

        // extraData must not be null here, because isMute is read directly.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(extraData.isMute())
                .setAutoPlayPolicy(0)
                .build();
        interstitialAd = new UnifiedInterstitialAD((Activity) context, posId, new InterstitialAdListener(this));
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.loadAD();
    }

    @Override
    public void adapterBiddingResult(int eCPM, ArrayList<Double> lurlList) {
        if (interstitialAd == null) return;

        // A result of 99 reports a win with no price; any other value reports a loss at that
        // value.
        if (eCPM == 99) {
            BiddingHelper.notifyWin(interstitialAd, lurlList);
        } else {
            BiddingHelper.notifyLoss(interstitialAd, eCPM, lurlList);
        }
    }

    @Override
    public void adapterRelease() {
        releaseAutoClose();
    }

    @Override
    public void adapterShow(Context context) {
        if (showInActivity) {
            startInterstitialActivity(context);
        } else {
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }

    @Override
    public boolean hasExpired() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    public void releaseAutoClose() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (viewList != null) {
            viewList.clear();
        }
    }

    private void startInterstitialActivity(Context context) {
        if (context == null) {
            return;
        }
        if (interstitialAd == null)
            return;

        InterstitialActivity.start(context, interstitialAd);
    }


    final void addAutoCloseView() {
        try {
            findRootView();
            // When no Activity was recorded, findRootView adds nothing, so no close view is
            // placed.
            if (viewList == null || viewList.size() == 0) return;
            for (View view : viewList) {
                // 寻找类名为 android.widget.FrameLayout 的布局
                if (!view.getClass().getName().contains("android.widget.FrameLayout") || !(view instanceof ViewGroup)) continue;
                // The break means only the first match gets a close view. That match is the first
                // visible view, parents before children, whose class name contains
                // android.widget.FrameLayout.
                autoCloseView = new ADSSPAutoCloseView(view.getContext(), closeTime);
                autoCloseView.setAutoCloseListener(new AutoCloseListener(this));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 底部居中
                layoutParams.bottomMargin = ADSuyiDisplayUtil.dp2px(80); // 距离底部 80dp
                ((ViewGroup) view).addView(autoCloseView, layoutParams);
                autoCloseView.start();
                break;
            }
        }catch (Exception e){
        }
    }

    /**
     * A hidden or fully transparent view is skipped together with its whole subtree, even if some
     * of its children are visible.
     */
    private void collectVisibleViews(View view) {
        // 如果view的alpha不为0且可见，则将其添加到viewList，若为ViewGroup则递归收集其子view
        if (view.getAlpha() != 0 && view.getVisibility() == View.VISIBLE) {
            viewList.add(view);

            // 遍历所有子view
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    // 递归调用
                    collectVisibleViews(childView);
                }
            }

        }
    }

    // 寻找插屏窗口根布局
    private void findRootView() {
        if (activity == null) return;
        View rootView = ActivityViewFinder.findRootView(activity);
        // 如果根布局不为空，则收集所有可见view
        if (rootView != null) {
            collectVisibleViews(rootView);
        }
    }
}
