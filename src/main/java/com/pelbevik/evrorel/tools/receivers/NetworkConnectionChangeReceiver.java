/*
 * Tracks whether the device has an available network and what kind it is, keeping both in static
 * fields that every instance shares. register subscribes to the system connectivity broadcast and
 * takes an immediate reading, and each later broadcast runs updateNetworkState. That method
 * compares the new reading with the stored one and passes each change on: an EventBus event on any
 * connect or disconnect, recovery calls on reconnect, a hint view when leaving Wi-Fi during
 * running tasks, and Wi-Fi start calls on entering Wi-Fi. The static helpers query
 * ConnectivityManager directly and work without registering.
 */
package com.pelbevik.evrorel.tools.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelbevik.evrorel.activitysign.ActivitySignManager;
import com.pelbevik.evrorel.activitysign.db.managers.ActivitySignDbManager;
import com.pelbevik.evrorel.core.PendingTaskManager;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.group.ManagerGroupHelper;
import com.pelbevik.evrorel.tools.business.managers.NetworkDependentManager;
import com.pelbevik.evrorel.tools.business.managers.WifiDependentManager;
import com.pelbevik.evrorel.tools.business.managers.WifiOnlyManager;
import com.pelbevik.evrorel.tools.business.managers.SyncManager;
import com.pelbevik.evrorel.tools.business.managers.WifiSyncManager;
import com.pelbevik.evrorel.tools.business.models.NetType;
import com.pelbevik.evrorel.tools.business.models.events.EventNetConnectedChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.views.NetworkHintView;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * An tool class to register and unregister network connection change listener
 */
public class NetworkConnectionChangeReceiver extends BroadcastReceiver {

        /**
         * Starts true, so a first reading with no network posts the change event with false, while
         * a first reading that finds a network counts as no change and skips the reconnect calls.
         */
        private static boolean isConnected = true;// 网络状态监听类当前的网络状态

        /**
         * Starts unknown, so a first reading of wifi counts as entering Wi-Fi and runs the Wi-Fi
         * start calls.
         */
        private static NetType curNetType = NetType.unknown;

        @Override
        public void onReceive(Context context, Intent intent) {
                updateNetworkState();
        }

        public void register(Context context) {
                // Only connectivity-change broadcasts reach onReceive through this registration.
                context.registerReceiver(this,
                                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));// 注册网络状态监听
                // Reads the network now rather than waiting for the first broadcast, so the shared
                // state is current right after registering.
                updateNetworkState();
        }

        public void unregister(Context context) {
                // Android throws IllegalArgumentException for a receiver that is not registered,
                // so each call must follow a register.
                context.unregisterReceiver(this); // 注销网络状态监听
        }

        public void updateNetworkState() {
                // Old values are captured before the shared fields are overwritten, because every
                // check below compares old with new.
                boolean oldIsConnected = isConnected;// 保存老的网络状态
                isConnected = isNetworkAvailable();
                NetType oldNetType = curNetType;// 保存老的网络类型
                curNetType = getNetType();
                // Posted for both directions of change with the new state; repeated broadcasts
                // with no change post nothing.
                if (oldIsConnected != isConnected) {
                        EventBus.getDefault().post(new EventNetConnectedChanged(isConnected));//发送网络状态改变事件
                }
                // Runs only on a false-to-true transition; for example, offline and then a
                // broadcast finding Wi-Fi posts true and runs these recovery calls once.
                if (oldIsConnected == false && isConnected == true) {//网络重连后操作
                        AuthManager.getInstance().onNetworkRecovered();
                        AuthManager.getInstance().checkLogin(true);
                        NetworkDependentManager.getInstance().onNetworkRecovered();
                        PendingTaskManager.getInstance().onNetworkRecovered();
                        SyncManager.getInstance().onNetworkRecovered();
                }
                // Unlike the block above, these run on every reading that finds a network,
                // including repeated broadcasts while already connected.
                if(isConnected){
                	ActivitySignDbManager.getInstance().onNetworkAvailable();
                	ActivitySignManager.getInstance().onNetworkAvailable();
                }
                // Also runs on every connected reading, but only while AuthManager reports a
                // logged-in user.
                if (isConnected && AuthManager.getInstance().isLoggedIn() ) {
                        ManagerGroupHelper.getInstance().onNetworkAvailable();
                }
                // Covers leaving Wi-Fi for any other type, including unknown after a disconnect,
                // and only while NetworkDependentManager reports running tasks.
                if (oldNetType == NetType.wifi && curNetType != NetType.wifi &&
                        NetworkDependentManager.getInstance().hasRunningTasks()) {
                        new NetworkHintView().show();
                }
                // Fires on entering Wi-Fi from any other type; staying on Wi-Fi across broadcasts
                // does not repeat it.
                if (oldNetType != NetType.wifi && curNetType == NetType.wifi) {//从非WIFI连接到WIFI时启动WIFI相关的东西
                        WifiDependentManager.getInstance().onWifiConnected();
                        WifiOnlyManager.getInstance().onWifiConnected();
                        WifiSyncManager.getInstance().onWifiConnected();
                }
                LogUtils.log(NetworkConnectionChangeReceiver.class, "NetworkConnectionChangeReceiver isConnected = " + isConnected + "   curNetType = " + curNetType);
        }

        /**
         * 返回最近一次记录的网络连接状态
         */
        public static boolean isConnected() {
                return isConnected;
        }

        /**
         * 检测当前网络是否可用
         */
        public static boolean isNetworkAvailable() {
                // Uses the application context held by AppContext, so callers need no Context of
                // their own.
                return isNetworkAvailable(AppContext.context);
        }

        /**
         * 检测当前网络是否可用
         */
        public static boolean isNetworkAvailable(Context context) {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo flag = connectivity.getActiveNetworkInfo();
                // A null active network means no connection, which yields false.
                if (flag != null) {
                        return flag.isAvailable();
                }
                return false;

        }

        /**
         * 获取当前的网络类型，移动网络中仅 UMTS 与 CDMA 视为 3G
         * 
         * @return 当前网络类型，无法获取时为 unknown
         */
        public static NetType getNetType() {
                ConnectivityManager connectivity = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo flag = connectivity.getActiveNetworkInfo();
                if (flag != null) {
                        int nType = flag.getType();
                        if (nType == ConnectivityManager.TYPE_WIFI) {
                                return NetType.wifi;
                        }
                        if (nType == ConnectivityManager.TYPE_MOBILE) {
                                int subType = flag.getSubtype();
                                // Only UMTS and CDMA count as threeG; any other mobile subtype,
                                // such as LTE or EDGE, is reported as gprs.
                                return subType != TelephonyManager.NETWORK_TYPE_UMTS && subType != TelephonyManager.NETWORK_TYPE_CDMA
                                                ? NetType.gprs : NetType.threeG;
                        }
                }
                // Reached when there is no active network and for types other than Wi-Fi and
                // mobile.
                return NetType.unknown;
        }

        /**
         * 获取当前的网络类型名称
         */
        public static String getNetTypeName() {
                // Each call queries the system again rather than reading curNetType; anything
                // outside the three known types maps to "unknown".
                NetType type = getNetType();
                if (type == NetType.gprs) {
                        return "gprs";
                } else if (type == NetType.threeG) {
                        return "3g";
                } else if (type == NetType.wifi) {
                        return "wifi";
                } else {
                        return "unknown";
                }
        }
}
