package com.pelbevik.android.util;

import android.util.Base64;

/**
 * <p reviewer="" reviewTime="">
 * 加密解密的基础工具类（BASE64编码与解码）
 * </p>
 */
public class Coder {

	/**
	 * <p>
	 * BASE64解码
	 * </p>
	 *
	 * @param	key			BASE64字符串(可含换行)
	 * @return				解码后的字节数据
	 * @throws	Exception	数据不是合法的BASE64时抛出
	 */
	public static byte[] decryptBASE64(String key) throws Exception {
		return Base64.decode(key, Base64.DEFAULT);
	}

	/**
	 * <p>
	 * BASE64编码
	 * </p>
	 * The result is broken into lines of 76 characters, each ending with a line break; callers
	 * that need one line remove the breaks.
	 *
	 * @param	key			字节数据
	 * @return				BASE64字符串
	 * @throws	Exception
	 */
	public static String encryptBASE64(byte[] key) throws Exception {
		return Base64.encodeToString(key, Base64.DEFAULT);
	}
}
