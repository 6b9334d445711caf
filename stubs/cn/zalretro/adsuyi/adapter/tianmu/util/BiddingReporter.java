// Stand-in for the ADSuyi Tianmu adapter (cn.zalretro.adsuyi.adapter.tianmu.util.BiddingReporter): reports bid results to Tianmu ads.
package cn.zalretro.adsuyi.adapter.tianmu.util;

import com.tianmu.ad.bean.AdInfo;

import java.util.ArrayList;

public final class BiddingReporter {
    private BiddingReporter() {
    }

    /** The ad won. */
    public static void reportBiddingResult(AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.sendWinNotice();
        }
    }

    /** The ad lost for the reason given; it is told the winning price (in cents), or 0 when there is none. */
    public static void reportBiddingResult(AdInfo adInfo, int reason, ArrayList<Double> prices) {
        if (adInfo != null) {
            int price = prices == null || prices.isEmpty() || prices.get(0) == null ? 0 : (int) Math.round(prices.get(0) * 100);
            adInfo.sendLossNotice(price, reason);
        }
    }
}
