package com.pelbevik.android;

/**
 * 图片说明
 */
public class PictureSpecification {

	/** 原始图 */
	public final static byte Original      = 0x00;
	
	/** 方形缩略图 70 * 70 */
	public final static byte Square70      = 0x1F;
	
	/** 方形缩略图 140 * 140 */
	public final static byte Square140     = 0x20;
	
	/** 方形缩略图 320 * 320 */
	public final static byte Square320     = 0x22;
	
	/** 宽度定值缩略图 320 * h */
	public final static byte Width320      = 0x5B;
	
	/** 宽度定值缩略图 640 * h */
	public final static byte Width640      = 0x5C;
	
	/** 宽度定值缩略图 960 * h */
	public final static byte Width960      = 0x5D;
	
	/** 宽度定值缩略图 1024 * h */
	public final static byte Width1024    = 0x2F;
	
	/** 最小值定值缩略图  ≈160 */
	public final static byte MinEquals160  = 0x78;
	
	/** 最小值定值缩略图 ≈320 */
	public final static byte MinEquals320  = 0x79;
	
	/** 最小值定值缩略图 ≈480 */
	public final static byte MinEquals480  = 0x7A;
	
	/** 最小值定值缩略图  ≈640 */
	public final static byte MinEquals640  = 0x7B;
	
	/** 最小值定值缩略图 ≈960 */
	public final static byte MinEquals960  = 0x7D;
	
	/** 最小值定值缩略图 ≈1120 */
	public final static byte MinEquals1120 = 0x7E;
	
}
