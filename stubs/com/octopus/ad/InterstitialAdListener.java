// Stand-in for the Octopus ad SDK (com.octopus.ad.InterstitialAdListener): events of an interstitial ad.
package com.octopus.ad;

public interface InterstitialAdListener extends AdLoadListener<Void> {
}
