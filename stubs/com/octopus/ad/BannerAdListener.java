// Stand-in for the Octopus ad SDK (com.octopus.ad.BannerAdListener): events of a banner ad.
package com.octopus.ad;

public interface BannerAdListener extends AdLoadListener<NativeAdResponse> {
}
