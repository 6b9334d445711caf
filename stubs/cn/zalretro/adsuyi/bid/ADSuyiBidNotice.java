// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.bid.ADSuyiBidNotice): tells a bidder whether it won.
package cn.zalretro.adsuyi.bid;

import java.util.ArrayList;

public interface ADSuyiBidNotice {
    void sendWinNotice(ArrayList<Double> prices);

    void sendLossNotice(int lossReason, ArrayList<Double> prices);
}
