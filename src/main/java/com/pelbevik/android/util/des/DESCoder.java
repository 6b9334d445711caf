/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding, Base64-encodes the result and can
 * URL-encode it, and reverses that in two decrypt variants. Each call builds its own Cipher from
 * the same static key and initial vector, so calls share no mutable state. decrypt URL-decodes
 * before Base64 decoding, while decrypt2 expects plain Base64.
 */
package com.pelbevik.android.util.des;

import app.crypto.StringCipher;

import android.text.TextUtils;

import com.pelbevik.android.util.Coder;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESCoder extends Coder {
	// 默认初始向量
	private static byte DEFAULT_IV[] = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90,
			(byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
	/**
	 * Algorithm name for the SecretKeySpec, decoded once at class load; the full transformation is
	 * passed to Cipher.getInstance separately.
	 */
	private static final String ALGORITHM = StringCipher.decrypt("ECcm");

	/**
	 * Its platform-default bytes form the key for every method here.
	 */
	private final static String privateKey = StringCipher.decrypt("OA0ZDUdxX1A=");

	/**
	 * 解密(URLDecoder.decode)
	 */
	public static String decrypt(String data) throws Exception {
		// Null or empty input comes back unchanged, without any decoding.
		if (TextUtils.isEmpty(data)) {
			return data;
		}
		// Reverses the URL encoding that encrypt(data, false) applies, so it must run before the
		// Base64 step.
		data = URLDecoder.decode(data, "UTF-8");
		byte[] binaryData = Coder.decryptBASE64(data);
		IvParameterSpec zeroIV = new IvParameterSpec(DEFAULT_IV);
		SecretKeySpec key = new SecretKeySpec(privateKey.getBytes(), ALGORITHM);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIV);

		byte[] decryptedData = cipher.doFinal(binaryData);
		return new String(decryptedData);
	}

	/**
	 * 解密
	 */
	public static String decrypt2(String data) throws Exception {
		if (TextUtils.isEmpty(data)) {
			return data;
		}
		byte[] binaryData = Coder.decryptBASE64(data);
		IvParameterSpec zeroIV = new IvParameterSpec(DEFAULT_IV);
		SecretKeySpec key = new SecretKeySpec(privateKey.getBytes(), ALGORITHM);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIV);

		byte[] decryptedData = cipher.doFinal(binaryData);
		return new String(decryptedData);
	}

	/**
	 * 加密(不做URL编码)
	 */
	public static String encrypt(String data) throws Exception {
		// Skips URL encoding, so this output pairs with decrypt2.
		return encrypt(data, true);
	}

	/**
	 * 加密
	 * 
	 * @param notEncode 是否不URL编码
	 */
	public static String encrypt(String data, boolean notEncode)
			throws Exception {
		// Unlike the decrypt methods, this has no empty or null guard.
		byte[] binaryData = data.getBytes();
		IvParameterSpec zeroIV = new IvParameterSpec(DEFAULT_IV);
		SecretKeySpec key = new SecretKeySpec(privateKey.getBytes(), ALGORITHM);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIV);
		byte[] encryptedData = cipher.doFinal(binaryData);
		// Removes newlines the Base64 encoder may insert between lines.
		String encrypData = Coder.encryptBASE64(encryptedData)
				.replaceAll("\n", "");
		if (!notEncode) {
			encrypData = URLEncoder.encode(encrypData, "UTF-8");
		}
		return encrypData.trim();
	}

}
