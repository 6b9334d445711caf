package com.pelbevik.android.util;

/**
 * <p reviewer="" reviewTime="">
 * 数组算法工具类
 * </p>
 */
public class ArrayUtil {

	/**
	 * <p>
	 * 从原数组中拷贝指定长度的字节数组
	 * </p>
	 * 
	 * @param orign			原字节数组
	 * @param offset		起始位置
	 * @param length		长度
	 * @return				指定区域的字节数据
	 */
	public static byte [] getSubArray(byte[] orign, int offset , int length){
		if(orign == null || offset < 0 || length < 0 ){
			throw new IllegalArgumentException("Arguments is wrong.") ;
		}
		if((offset + length) > orign.length){
			throw new IllegalArgumentException("Length is too long.") ;
		}
		byte [] dest = new byte[length];
		for (int i = 0; i < length; i++) {
			dest[i] = orign[offset++] ;
		}
		return dest;
	}
	
	/**
	 * <p>
	 * 从原数组中拷贝不定长度的字节数组
	 * </p>
	 * 
	 * @param orign		原字节数组
	 * @param offset	起始位置
	 * @return			指定区域的字节数据
	 */
	public static byte [] getSubArray(byte[] orign, int offset ){
		if(orign == null || offset < 0 ){
			throw new IllegalArgumentException("Arguments is wrong.") ;
		}
		byte [] dest = new byte[orign.length-offset];
		for (int i = offset,j=0; i < orign.length; i++) {
			dest[j++] = orign[i] ;
		}
		return dest;
	}
	
}
