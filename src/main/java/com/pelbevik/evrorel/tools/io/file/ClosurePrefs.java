/*
 * Saves and loads a list of Closure objects for each shareId as a JSON string in a separate MMKV
 * store named by closurePackage. The key is "KEY_CLOSURE_TYPE_" followed by the shareId. A null
 * list is saved as an empty string. Loading returns null both for that empty value and for a
 * missing key, and otherwise parses the JSON back into a list.
 */
package com.pelbevik.evrorel.tools.io.file;

import android.text.TextUtils;

import app.util.AppContext;
import app.util.MmkvPreferences;

import com.pelbevik.android.entity.input.Closure;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.List;

/**
 * desc  Closure 列表的本地存储
 */
public class ClosurePrefs

{
    /**
     * Used as the MMKV preference name, so closures live apart from the SpUtils settings.
     */
    private static final String closurePackage = "com.pelbevik.evrorel.tools.closure";
    private static final String closureKey = "KEY_CLOSURE_TYPE";

    /**
     * For shareId 42 the key is "KEY_CLOSURE_TYPE_42"; saving null writes an empty string, which
     * loadClosures then treats as no data.
     */
    public static boolean saveClosures(long shareId, List<Closure> closures) {
        if(closures == null)
            return putClosureValue(closureKey+"_"+shareId,"");
        return putClosureValue(closureKey+"_"+shareId, JsonUtil.getJsonString(closures));
    }

    private static boolean putClosureValue(String key, String value)
    {
        return putClosureValue(key, value, closurePackage);
    }
    private static boolean putClosureValue(String key, String value, String prefName)
    {
        return MmkvPreferences.putString(AppContext.getContext(), key, value, prefName);
    }

    /**
     * Callers get null, not an empty list, when nothing or an empty value was saved for this
     * shareId.
     */
    public static List<Closure> loadClosures(long shareId) {
        String json = getClosureValue(closureKey+"_"+shareId,null);
        if(!TextUtils.isEmpty(json)) {
            return JsonUtil.readList(json, Closure.class);
        }
        return null;
    }

    private static String getClosureValue(String key, String defaultStr)
    {
        return getClosureValue(key, defaultStr, closurePackage);
    }
    private static String getClosureValue(String key, String defaultStr, String prefName)
    {
        return MmkvPreferences.getString(AppContext.getContext(), key, defaultStr, prefName);
    }

}
