/*
 * Lazily created singleton that reads and writes strings in private SharedPreferences files. It
 * takes its Context from OAIDManager on every call, so OAIDManager must hold a context before any
 * read or write. Failures are printed, and a failed read returns null.
 */
package cn.zalretro.adsuyi.adapter.oaid;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {
    private static final String PREF_NAME = "cn.zalretro.adsuyi";
    private static SPManager instance;

    /**
     * A null suffix uses the base file. Otherwise the suffix is appended, e.g. suffix "oaid" gives
     * "cn.zalretro.adsuyi.oaid".
     */
    private SharedPreferences getPrefs(String fileSuffix){
        SharedPreferences prefs;
        if (fileSuffix == null){
            prefs = OAIDManager.getInstance().getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        } else {
            prefs = OAIDManager.getInstance().getContext().getSharedPreferences(PREF_NAME +"."+fileSuffix, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SPManager getInstance() {
        if (instance == null){
            synchronized (SPManager.class){
                // Double-checked locking: the unsynchronized first check avoids taking the lock
                // once the instance exists.
                if (instance == null) instance = new SPManager();
            }
        }
        return instance;
    }

    public String getString(String fileSuffix,String model){
        try {
            // A missing key also returns null.
            return getPrefs(fileSuffix).getString(model,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putString(String fileSuffix,String model,String info){
        try {
            // apply writes asynchronously, so a failure to persist is not seen by this catch.
            getPrefs(fileSuffix).edit().putString(model,info).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
