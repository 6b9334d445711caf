/*
 * Describes one track in full: scalar statistics together with its type, tags, positions and
 * labelled positions. It implements Serializable, so an instance can pass through Java object
 * serialization. Its toString lists every field, nested objects and arrays included.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.entity.output.PosLabelInfo;

import java.io.Serializable;
import java.util.Arrays;

public class TrackInfo implements Serializable{
	public long trackId;
	public String name;
	public int totalMileage;
	public int downloads;
	public String description;
	public byte privacy;
	public int timeUsed;//秒
	public int avgTime;//平均时速候用时
	public int markPoints; //标记点数目
	public int points; //轨迹点数目
	public int calories;//卡路里
	public int steps;//计步
	public long beginTime;
	public long endTime;
	public float maxElevation;
	public float minElevation;
	public float averageSpeed;
	public long creater;
	/**
	 * Created eagerly, so trackType is non-null on a new object, while the three arrays below
	 * start as null.
	 */
	public TrackType trackType=new TrackType();
	public TrackTag[] trackTag;
	public PosInfo[] posInfo;
	public PosLabelInfo[] posLabelInfo;
	public String createrName;
	public String travelArticleUrl; // 游记分享URL

	@Override
	public String toString() {
		// Arrays.toString prints an array element by element and gives "null" for an unset array,
		// so the null arrays do not throw here.
		return "TrackInfo [trackId=" + trackId + ", name=" + name
				+ ", totalMileage=" + totalMileage + ", downloads=" + downloads
				+ ", description=" + description + ", privacy=" + privacy
				+ ", timeUsed=" + timeUsed + ", avgTime=" + avgTime
				+ ", markPoints=" + markPoints + ", points=" + points
				+ ", calories=" + calories + ", steps=" + steps
				+ ", beginTime=" + beginTime + ", endTime=" + endTime
				+ ", maxElevation=" + maxElevation + ", minElevation="
				+ minElevation + ", averageSpeed=" + averageSpeed
				+ ", creater=" + creater + ", trackType=" + trackType
				+ ", trackTag=" + Arrays.toString(trackTag) + ", posInfo="
				+ Arrays.toString(posInfo) + ", posLabelInfo="
				+ Arrays.toString(posLabelInfo) + ", createrName="
				+ createrName + ", travelArticleUrl=" + travelArticleUrl + "]";
	}



}
