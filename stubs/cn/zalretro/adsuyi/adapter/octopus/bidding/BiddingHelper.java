// Stand-in for the ADSuyi Octopus adapter (cn.zalretro.adsuyi.adapter.octopus.bidding.BiddingHelper): reports bid results to Octopus.
package cn.zalretro.adsuyi.adapter.octopus.bidding;

import com.octopus.ad.OctopusAd;

import java.util.ArrayList;

public final class BiddingHelper {
    private BiddingHelper() {
    }

    /** The winner is told the second price (in cents), or 0 when there is none. */
    public static void sendWinNotice(OctopusAd<?> ad, ArrayList<Double> secondPrices) {
        ad.sendWinNotice(firstPriceInCents(secondPrices));
    }

    public static void sendLossNotice(OctopusAd<?> ad, int reason, ArrayList<Double> prices) {
        ad.sendLossNotice(firstPriceInCents(prices), reason);
    }

    private static int firstPriceInCents(ArrayList<Double> prices) {
        return prices == null || prices.isEmpty() || prices.get(0) == null ? 0 : (int) Math.round(prices.get(0) * 100);
    }
}
