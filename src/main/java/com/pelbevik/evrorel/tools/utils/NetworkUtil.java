/*
 * Keeps a cached view of connectivity in static fields and maps platform network info to types
 * 0–4. getNetTypeName reads these as 4 wifi, 1 2g, 2 3g, 3 4g, and unknown otherwise. The first
 * isNetworkUseable call registers a CONNECTIVITY_CHANGE receiver on the application context and
 * fills the cache. From then on, each broadcast refreshes the cache, posts an EventWifiStateChange
 * and calls the registered listeners. getNetType queries the system on every call but falls back
 * on the cached availability flag. pingIpAddress is a separate, blocking reachability check.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.model.NetType;

import java.util.HashSet;

public class NetworkUtil {
    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Old values are captured before the refresh so the transitions can be compared.
            boolean wasAvailable = isNetAvailable;
            int oldNetType = netType;
            boolean wasUseable = isNetworkUseable(wasAvailable, oldNetType);
            // Availability is refreshed before getNetType, because getNetType's fallback branches
            // read isNetAvailable.
            isNetAvailable = isNetAvailable();
            netType = getNetType();
            boolean isUseable = isNetworkUseable(isNetAvailable, netType);
            // The event is posted on every broadcast, even when nothing changed.
            EventUtil.post(new EventWifiStateChange(isNetAvailable, oldNetType, netType));
            for (NetworkUtil.NetworkListener l : networkListeners) {
                // useableChanged fires only when usability flips, e.g. from available wifi to no
                // network.
                if(wasUseable != isUseable) {
                    l.useableChanged(wasUseable, isUseable);
                }

                // Type callbacks need the network available both before and after, with a changed
                // type. Moving onto wifi (4) calls netToWifi; continue then skips wifiToNet. Any
                // other change, including 2→3, calls wifiToNet.
                if(isNetAvailable && wasAvailable && netType != oldNetType) {
                    if(netType == 4 && oldNetType != 4) {
                        l.netToWifi();
                        continue;
                    }

                    l.wifiToNet();
                }
            }
        }
    };
    /**
     * A listener equal to one already present is not added again, and add returns false.
     */
    private static final HashSet<NetworkUtil.NetworkListener> networkListeners = new HashSet();
    /**
     * Cache written by the first isNetworkUseable call and by the receiver.
     */
    private static boolean isNetAvailable = false;
    @NetType
    private static int netType = 0;
    /**
     * Set once by regist; it blocks a second registration.
     */
    private static boolean isRergist = false;

    public static boolean addNetworkListener(NetworkUtil.NetworkListener networkListener) {
        return networkListeners.add(networkListener);
    }

    @NetType
    public static int getNetType() {
        ConnectivityManager connMgr = (ConnectivityManager)ContextHolder.getContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isConnected()) {
            // With no connected network, the result is 3 if the cached flag says available, else
            // 0, so it depends on when the cache last changed.
            return isNetAvailable?3:0;
        } else {
            String netTypeName = networkInfo.getTypeName();
            if(netTypeName.equalsIgnoreCase("WIFI")) {
                return 4;
            } else if(netTypeName.equalsIgnoreCase("MOBILE")) {
                // A non-empty default proxy host gives 1 before the radio type is checked.
                if(!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    return 1;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager)ContextHolder.getContext().getSystemService("phone");
                    int typeID = telephonyManager.getNetworkType();
                    // GPRS, EDGE, CDMA, IDEN and 1xRTT map to 1. UMTS, EVDO 0/A/B, HSDPA, HSUPA,
                    // HSPA, EHRPD and HSPAP map to 2. LTE maps to 3, and any other radio type to 3
                    // or 0 by the cached flag.
                    if(typeID != TelephonyManager.NETWORK_TYPE_GPRS && typeID != TelephonyManager.NETWORK_TYPE_EDGE && typeID != TelephonyManager.NETWORK_TYPE_CDMA && typeID != TelephonyManager.NETWORK_TYPE_IDEN && typeID != TelephonyManager.NETWORK_TYPE_1xRTT) {
                        return typeID != TelephonyManager.NETWORK_TYPE_UMTS && typeID != TelephonyManager.NETWORK_TYPE_EVDO_0 && typeID != TelephonyManager.NETWORK_TYPE_EVDO_A && typeID != TelephonyManager.NETWORK_TYPE_HSDPA && typeID != TelephonyManager.NETWORK_TYPE_HSUPA && typeID != TelephonyManager.NETWORK_TYPE_HSPA && typeID != TelephonyManager.NETWORK_TYPE_EVDO_B && typeID != TelephonyManager.NETWORK_TYPE_EHRPD && typeID != TelephonyManager.NETWORK_TYPE_HSPAP?(typeID == TelephonyManager.NETWORK_TYPE_LTE?3:(isNetAvailable?3:0)):2;
                    } else {
                        return 1;
                    }
                }
            } else {
                // Type names other than WIFI and MOBILE also fall back on the cached flag.
                return isNetAvailable?3:0;
            }
        }
    }

    public static String getNetTypeName() {
        int nt = getNetType();
        if(nt == 4) {
            return "wifi";
        } else if(nt == 1) {
            return "2g";
        } else if(nt == 2) {
            return "3g";
        } else {
            return nt == 3?"4g":"unknown";
        }
    }

    private static boolean isNetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)ContextHolder.getContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Checks isAvailable, not isConnected, so an available network that is not yet connected
        // counts here.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isNetworkUseable() {
        // The first call registers the receiver and seeds the cache; later calls only read what
        // the receiver keeps up to date.
        if(!isRergist) {
            regist();
            isNetAvailable = isNetAvailable();
            netType = getNetType();
        }

        return isNetworkUseable(isNetAvailable, netType);
    }

    public static boolean isWifi() {
        // Combines the cached usability with a fresh type query.
        return isNetworkUseable() && getNetType() == 4;
    }

    public static boolean pingIpAddress(String ipAddress, int times) {
        boolean pingState = false;

        try {
            // Runs the system ping with the given number of echo requests and a 10-second
            // deadline. waitFor blocks the calling thread until the process exits.
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(times), "-w", "10", ipAddress});
            int status = process.waitFor();
            // Exit status 0 gives true; any exception leaves false.
            pingState = status == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pingState;
    }

    private static void regist() {
        if(!isRergist) {
            isRergist = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application context, not the caller's component.
            ContextHolder.getContext().getApplicationContext().registerReceiver(broadcastReceiver, filter);
        }

    }

    public static boolean removeNetworkListener(NetworkUtil.NetworkListener networkListener) {
        return networkListeners.remove(networkListener);
    }

    private static void unRegist(Context context) {
        if(isRergist) {
            // Unregisters only when the flag is set. The context must be the one the receiver was
            // registered on.
            context.unregisterReceiver(broadcastReceiver);
        }

    }

    private static boolean isNetworkUseable(boolean isAvailable, @NetType int netType) {
        // Type 0 is never useable, even while available.
        return isAvailable && (netType == 4 || netType == 2 || netType == 3 || netType == 1);
    }

    /**
     * Called from the broadcast receiver according to the transition rules there.
     */
    public interface NetworkListener {
        void useableChanged(boolean wasUseable, boolean isUseable);

        void wifiToNet();

        void netToWifi();
    }
}
