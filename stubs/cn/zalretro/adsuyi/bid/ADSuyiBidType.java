// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.bid.ADSuyiBidType): how an adapter bids (0 none, 1 client, 2 server).
package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidType {
    int getBidType();
}
