package com.pelbevik.android.util;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * <p reviewer="" reviewTime="">
 * 本地DES加密解密算法工具类（先DES，后BASE64）
 * </p>
 */
public class LocalDESCoder extends Coder{
	//--------字段--------//
	/** 加密算法*/
	private static final String ALGORITHM = "DES";
	
	/** 默认有BASE64转换，cipherCode是用来DES加密*/
	private static String cipherCode="CIPHER_CODE_PLACEHOLDER";
	//--------方法--------//
	/**
	 * <p>
	 * 转化成密钥
	 * </p>
	 * 
	 * @param	key			密钥字节数据
	 * @return				Java密钥对象
	 * @throws	Exception	与平台加密解密算法相关
	 */
	protected static Key toKey(byte[] key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey secretKey = keyFactory.generateSecret(dks);
		return secretKey;
	}

	/**
	 * <p>
	 * 解密
	 * </p>
	 * 
	 * @param	data		解码前的数据
	 * @param	key			密钥字符串
	 * @return				解码后的字节数据
	 * @throws	Exception	与平台加密解密算法相关
	 */
	protected static byte[] decrypt(byte[] data, String key)throws Exception {
		Key k = toKey(decryptBASE64(key));// 该方法的key是base64格式，因此要转化
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, k);
		return cipher.doFinal(data);
	}

	/**
	 * <p>
	 * 加密
	 * </p>
	 * 
	 * @param	data		加密前的数据
	 * @param	key			密钥字符串
	 * @return				加密后的字节数据
	 * @throws	Exception
	 */
	protected static byte[] encrypt(byte[] data, String key) throws Exception {
		Key k = toKey(decryptBASE64(key));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, k);
		return cipher.doFinal(data);
	}

	/**
	 * <p>
	 * 初始化密钥
	 * </p>
	 * 
	 * @param seed				密钥字符串
	 * @return					字符串数据
	 * @throws Exception		与平台加密解密算法相关
	 */
	protected static String initKey(String seed) throws Exception {
		SecureRandom secureRandom = null;
		if (seed != null) {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
			secureRandom.setSeed(decryptBASE64(seed));
		} else {
			secureRandom = SecureRandom.getInstance("SHA1PRNG");
		}
		KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM);
		kg.init(secureRandom);
		SecretKey secretKey = kg.generateKey();
		return encryptBASE64(secretKey.getEncoded());
	}

	/**
	 * <p>
	 * 加密
	 * </p>
	 * 
	 * @param 	data			数据
	 * @return					字符串类型数据
	 * @throws	Exception		与平台加密解密算法相关
	 */
	public static  String encode(String data) throws Exception {
		String key =LocalDESCoder.initKey(LocalDESCoder.cipherCode);
		return encryptBASE64(LocalDESCoder.encrypt(data.getBytes(), key));
	}

	/**
	 * <p>
	 * 解密
	 * </p>
	 * 
	 * @param	data					加密的数据
	 * @return							解密后的字符串
	 * @throws	Exception				与平台加密解密算法相关
	 */
	
	public static String decode(String data) throws Exception {
		String key = LocalDESCoder.initKey(LocalDESCoder.cipherCode);
		byte[] info = LocalDESCoder.decrypt(decryptBASE64(data), key);
		return new String(info);
	}
	
	
	
	
	
	
}
