package com.pelbevik.android.entity.input;

import java.io.Serializable;

/**
 * 轨迹标记点
 */
public class TrackMarkInfo implements Serializable{
	/**
	 * 序号值
	 */
	private static final long serialVersionUID = 1L;

	public float accuracy;// 精度
	public float altitude;// 高程
	public long fileId;//文件Id
	public int fileSize;//文件大小
	public int fileType;//文件类型(1:jpg, 2:wav, 3:amr, 4:mp4)
	/**
	 * Latitude and longitude are in the coordinate system named by posType, so points with
	 * different posType need converting before they are compared.
	 */
	public double latitude;//纬度
	public double longitude;// 经度
	public long markId;// 标记id
	public String name;//标记描述
	public int posType;//坐标类型 1：GPS坐标  2：google坐标  3：百度坐标
	public float speed;// 速度
	public long time;// 秒
}
