/*
 * Debug logging gated on OAIDManager's debug flag. The one-argument d uses the fixed tag, and
 * nothing is logged while debug is off.
 */
package cn.zalretro.adsuyi.adapter.oaid.util;

import android.util.Log;

import cn.zalretro.adsuyi.adapter.oaid.OAIDManager;

public class OAIDLogUtil {
    private static final String TAG = "ADSuyiLogOAID";

    public static void d(String message){
        d(TAG,message);
    }

    public static boolean needShowLog(){
        return OAIDManager.getInstance().isDebug();
    }

    public static void d(String TAG,String message){
        if (!needShowLog()) return;
        Log.d(TAG,message);
    }
}
