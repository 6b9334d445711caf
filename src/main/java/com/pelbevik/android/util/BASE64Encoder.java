package com.pelbevik.android.util;

import android.util.Base64;

/**
 * BASE64编码器(用于文件名等放入请求头的文本)
 */
public class BASE64Encoder {

	/**
	 * Encodes on one line, with no line breaks.
	 */
	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
