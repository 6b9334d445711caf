// Stand-in for the Octopus ad SDK (com.octopus.ad.OctopusInitListener): outcome of SDK start-up.
package com.octopus.ad;

public interface OctopusInitListener {
    void onInitSuccess();

    void onInitFailed(String reason);
}
