package com.pelbevik.evrorel.tools.utils;

import android.util.Base64;

import com.pelbevik.evrorel.stringguard.OooO0O0_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {
	private static final String sercretKey2 = OooO0O0_2.decrypt("OQMZABggAgg=");
	private static final String Android_ALGORITHM = OooO0O0_2.decrypt("ECcmQzACLEsDACYqYTIUCBEoAAM=");
	private static final String ALGORITHM = OooO0O0_2.decrypt("ECcm");

	/**
	 * 解密
	 * 
	 * @param src 数据源
	 * @param key 密钥，长度至少8字节
	 * @return 返回解密后的原始数据
	 * @throws Exception
	 */
	protected static byte[] decrypt(byte[] src, String key) throws Exception {
		Key securekey = toKey(key.getBytes());

		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(Android_ALGORITHM);
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey);
		// 正式执行解密操作
		return cipher.doFinal(src);
	}

	/**
	 * 加密
	 * 
	 * @param src 数据源
	 * @param pwd 密钥，长度至少8字节
	 * @return 返回加密后的数据
	 * @throws Exception
	 */
	protected static byte[] encrypt(byte[] src, String pwd) throws Exception {
		Key key = toKey(pwd.getBytes());

		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance(Android_ALGORITHM);

		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// 正式执行加密操作
		return cipher.doFinal(src);
	}

	protected static Key toKey(byte[] key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成
		// 一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey secretKey = keyFactory.generateSecret(dks);
		return secretKey;
	}

	public static String decrypt(String message) {
		try {
			return decrypt(message, sercretKey2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * The name the id links use for decrypt(String): a message that does not decrypt comes back
	 * unchanged.
	 */
	public static String decode2(String message) {
		return decrypt(message);
	}

	public static String encrypt(String message) {
		try {
			return encrypt(message, sercretKey2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 解密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(String data, String key) throws Exception {
		if(data != null && data.length() > 0){
			if(!data.contains("+")){
				try {
					data = URLDecoder.decode(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		byte[] result = decrypt(Base64.decode(data, Base64.DEFAULT), key);
		return new String(result);
	}

	/**
	 * 加密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(String data, String key) throws Exception {
		byte[] result = encrypt(data.getBytes(), key);
		return Base64.encodeToString(result, Base64.DEFAULT);
	}

}
