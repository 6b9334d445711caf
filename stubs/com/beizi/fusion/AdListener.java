// Stand-in for the Beizi ad SDK (com.beizi.fusion.AdListener): events of a splash ad.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdFailedToLoad(int errorCode);
}
