// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.pi.IBidding): an ad that takes bidding win and loss notices (prices in cents).
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
