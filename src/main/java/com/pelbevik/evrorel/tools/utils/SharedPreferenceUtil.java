/*
 * Reads and writes typed values in MMKV stores, each chosen by the mymmId argument and opened
 * again through MMKV.mmkvWithID with mode 0 on every call. Getters return the given default when
 * the key is absent; savers and remove go through the SharedPreferences.Editor that MMKV provides
 * and then call apply. The four-argument getters and savers forward to five-argument overloads
 * that do the store access. MMKV has to be initialised before any of these calls.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

/**
 * 描述：基于MMKV存取本地配置信息，以mmkvId区分不同的存储实例
*
 */
public class SharedPreferenceUtil
{

	public static String getString(Context context, String key,
		String defValue,String mymmId)
	{
		// A value is only found under the same mymmId it was saved with; another id names another
		// store.
		return MMKV.mmkvWithID(mymmId , 0).getString(key, defValue);
	}

	public static boolean haveKey(Context context, String key,String mymmId)
	{
		// Tells a stored value apart from a missing key, which the getters cannot do when the
		// stored value equals the default.
		return MMKV.mmkvWithID(mymmId , 0).contains(key);
	}

	public static boolean remove(Context context, String key,String mymmId)
	{
		boolean result = false;
		// The returned flag only reports that edit() gave an editor, not that the removal was
		// persisted.
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			sp.remove(key);
			sp.apply();
			result = true;
		}
		return result;

	}

	public static boolean saveString(Context context, String key,
		String value,String mymmId)
	{
		boolean result = false;
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			// A null value is passed straight to putString; what MMKV does with it is up to the
			// library.
			sp.putString(key, value);
			sp.apply();
			result = true;
		}
		return result;
	}

	public static boolean getBoolean(Context context, String key,
		boolean defValue, String mymmId)
	{
		// Forwards with true as the last argument; the five-argument overload does the read.
		return getBoolean(context, key, defValue, mymmId, true);
	}

	public static float getFloat(Context context, String key,
		float defValue, String mymmId)
	{
		return getFloat(context, key, defValue, mymmId, true);
	}

	public static int getInt(Context context, String key,
		int defValue, String mymmId)
	{
		return getInt(context, key, defValue, mymmId, true);
	}

	public static long getLong(Context context, String key,
		long defValue, String mymmId)
	{
		return getLong(context, key, defValue, mymmId, true);
	}

	public static boolean saveBoolean(Context context, String key,
		boolean value, String mymmId)
	{
		return saveBoolean(context, key, value, mymmId, true);
	}

	public static boolean saveFloat(Context context, String key,
		float value, String mymmId)
	{
		return saveFloat(context, key, value, mymmId, true);
	}

	public static boolean saveInt(Context context, String key,
		int value, String mymmId)
	{
		return saveInt(context, key, value, mymmId, true);
	}

	public static boolean saveLong(Context context, String key,
		long value, String mymmId)
	{
		return saveLong(context, key, value, mymmId, true);
	}

	public static boolean getBoolean(Context context, String key,
									 boolean defValue, String mymmId, boolean even)
	{
		// The key must have been written with saveBoolean; reading a key saved as another type
		// goes by MMKV's own rules.
		return MMKV.mmkvWithID(mymmId , 0).getBoolean(key, defValue);
	}

	public static float getFloat(Context context, String key,
								 float defValue, String mymmId, boolean even)
	{
		return MMKV.mmkvWithID(mymmId , 0).getFloat(key, defValue);
	}

	public static int getInt(Context context, String key,
							 int defValue, String mymmId, boolean even)
	{
		return MMKV.mmkvWithID(mymmId , 0).getInt(key, defValue);
	}

	public static long getLong(Context context, String key,
							   long defValue, String mymmId, boolean even)
	{
		return MMKV.mmkvWithID(mymmId , 0).getLong(key, defValue);
	}

	public static boolean saveBoolean(Context context, String key,
									  boolean value, String mymmId, boolean even)
	{
		boolean result = false;
		// Same pattern as saveString: true means an editor was obtained and apply was called.
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			sp.putBoolean(key, value);
			sp.apply();
			result = true;
		}
		return result;
	}

	public static boolean saveFloat(Context context, String key,
									float value, String mymmId, boolean even)
	{
		boolean result = false;
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			sp.putFloat(key, value);
			sp.apply();
			result = true;
		}
		return result;
	}

	public static boolean saveInt(Context context, String key,
								  int value, String mymmId, boolean even)
	{
		boolean result = false;
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			sp.putInt(key, value);
			sp.apply();
			result = true;
		}
		return result;
	}

	public static boolean saveLong(Context context, String key,
								   long value, String mymmId,boolean even)
	{
		boolean result = false;
		SharedPreferences.Editor sp = MMKV.mmkvWithID(mymmId , 0).edit();
		if (sp != null)
		{
			sp.putLong(key, value);
			sp.apply();
			result = true;
		}
		return result;
	}
}
