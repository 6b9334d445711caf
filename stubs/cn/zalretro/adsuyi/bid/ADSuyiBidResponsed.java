// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.bid.ADSuyiBidResponsed): a bidder's answer.
package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidResponsed {
    String getPlatform();

    String getPlatformPosId();

    String getToken();

    double getCPM();

    ADSuyiBidNotice getNotice();
}
