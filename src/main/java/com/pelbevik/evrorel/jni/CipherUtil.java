/*
 * Loads a native library when the class initializes and exposes one native string getter.
 */
package com.pelbevik.evrorel.jni;

public class CipherUtil {

	static {
		System.loadLibrary("tbulujni");
	}

	public native String getTrackNetworkSecretKey();

}
