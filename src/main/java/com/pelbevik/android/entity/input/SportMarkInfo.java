/*
 * A marked point recorded during a sport session, with position, speed, accuracy and an attached
 * photo or audio file.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class SportMarkInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long markId;
	public double longitude;
	public double latitude;
	public float altitude; 
	public float speed;
	public float accuracy;
	public long time;
	public int posType;
	public String name;
	/**
	 * 标注点照片id
	 */
	public long fileId;
	/**
	 * 类型 0,音频,1,图片
	 */
	public int fileType;
	/**
	 * 音频 单位：秒
	 */
	public int fileSize;
	
}
