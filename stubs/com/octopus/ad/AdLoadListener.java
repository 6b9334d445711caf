// Stand-in for the Octopus ad SDK (com.octopus.ad.AdLoadListener): outcome of loading an ad; T is what a loaded ad gives.
package com.octopus.ad;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(int errorCode);
}
