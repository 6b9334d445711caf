/*
 * Skips num bytes of a ByteBuffer by reading and discarding each one.
 */
package com.evrorel.common;

import java.nio.ByteBuffer;

public class ByteBufferUtil {
	public static void skipBytes(ByteBuffer buffer, int num) {
		while (num-- > 0) {
			buffer.get();
		}
	}
}
