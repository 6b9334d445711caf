// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTCustomController): what the SDK may read from the device;
// an app narrows it by overriding.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
