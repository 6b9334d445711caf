// Stand-in for the Octopus ad SDK (com.octopus.ad.NativeAdListener): events of a native ad.
package com.octopus.ad;

public interface NativeAdListener extends AdLoadListener<NativeAdResponse> {
}
