/*
 * Builds strings of random characters in the range 0 to 127, drawn from one shared Random.
 */
package com.pelbevik.common;

import java.util.Random;

public class RandomStringUtil {
	private static Random random = new Random();
	/**
	 * These public fields can be changed; randomString() reads SHORT_LENGTH on every call.
	 */
	public static int SHORT_LENGTH = 8;
	public static int DEFAULT_LENGTH = 8;
	public static int MEDIUM_LENGTH = 16;
	public static int LONG_LENGTH = 32;
	public static int LONGER_LENGTH = 64;
	public static int MAX_LENGTH = 128;
	
	public static String randomString() {
		String s = "";
		for (int i = 0; i < SHORT_LENGTH; i++) {
			// Gives 0 to 127, control characters included; for example 9999 % 128 = 15.
			char c = (char) (random.nextInt(10000) % 128);
			s += c;
		}
		return s;
	}

	public static String randomString(int length) {
		String s = "";
		for (int i = 0; i < length; i++) {
			char c = (char) (random.nextInt(10000) % 128);
			s += c;
		}
		return s;
	}
}
