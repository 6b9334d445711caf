// Stand-in for the ADSuyi GDT adapter (cn.zalretro.adsuyi.adapter.gdt.util.BiddingHelper): sends bidding win and loss notices to GDT ads (prices in cents).
package cn.zalretro.adsuyi.adapter.gdt.util;

import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;

public final class BiddingHelper {
    private BiddingHelper() {
    }

    /** The winner is told the price it won with. */
    public static void notifyWinWithPrice(IBidding ad, int price, ArrayList<Double> prices) {
        if (ad != null) {
            ad.sendWinNotification(price);
        }
    }

    /** The winner is told the second price, or 0 when there is none. */
    public static void notifyWin(IBidding ad, ArrayList<Double> prices) {
        if (ad != null) {
            ad.sendWinNotification(firstPriceInCents(prices));
        }
    }

    /** The loser is told the winning price and the reason it lost. */
    public static void notifyLoss(IBidding ad, int reason, ArrayList<Double> prices) {
        if (ad != null) {
            ad.sendLossNotification(firstPriceInCents(prices), reason, null);
        }
    }

    private static int firstPriceInCents(ArrayList<Double> prices) {
        return prices == null || prices.isEmpty() || prices.get(0) == null ? 0 : (int) Math.round(prices.get(0) * 100);
    }
}
