// Stand-in for the Pangle (CSJ) ad SDK (its mediation manager): readiness of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    void destroy();
}
