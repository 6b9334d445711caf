/*
 * Static shortcuts that create a new TextEncoder or TextDecoder on each call.
 */
package com.pelbevik.common;

public class TextCodec {
	
	public static String encode(byte[] data)throws Exception{
		return new TextEncoder().encodeAllLines(data);
	}
	
	public static byte[] decode(String data)throws Exception{
		return new TextDecoder().decodeToBytes(data);
	}

}
