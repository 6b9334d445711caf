// Stand-in for the Octopus ad SDK (com.octopus.ad.RewardVideoAdListener): events of a rewarded video ad.
package com.octopus.ad;

public interface RewardVideoAdListener extends AdLoadListener<Void> {
}
