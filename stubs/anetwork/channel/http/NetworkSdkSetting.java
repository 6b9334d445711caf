// Stand-in for the Alibaba network SDK (awcn) (anetwork.channel.http.NetworkSdkSetting): gives the SDK's context.
package anetwork.channel.http;

import android.content.Context;

import anet.channel.util.Utils;

public final class NetworkSdkSetting {
    private NetworkSdkSetting() {
    }

    public static Context getContext() {
        return Utils.context;
    }
}
