// Stand-in for the Baidu Map SDK's start-up (com.baidu.mapapi.SDKInitializer): there is no map
// engine and no key can be checked here, so start-up reports the failed key check the way the
// SDK does, as an app-local broadcast that LocateBroadcastUtil listens for.
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;

public class SDKInitializer {

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        app.sendBroadcast(new Intent("permission check error").setPackage(app.getPackageName()));
    }
}
