/*
 * Declares static native methods whose bodies live in the library loaded when this class
 * initializes; each takes an Android Context.
 */
package com.pelbevik.evrorel.jni;

import android.content.Context;

public class EvrorelJni {
	
	static{
		// Runs once, before any native method here can be called; a missing library makes this
		// throw UnsatisfiedLinkError.
		System.loadLibrary("tbulujni");
	}
	
	public native static void encryptTblhexData(Context context,byte[] data,int totalNum);
	
	public native static void decryptTblhexData(Context context,byte[] data,int totalNum);
	
	public native static int[] tileObfuscateInt(Context context,int z,int x,int y);
	
	public native static String[] tileObfuscate(Context context,int z,int x,int y);
	
	public native static int[] tileRestoreInt(Context context,int z,int x,int y);
	
	public native static int[] tileRestore(Context context,String resultZ,String resultX,String resultY);
	
	public native static String getHttpMd5Key(Context context);
	
	public native static String getTrackNetworkSecretKey(Context context);
}
