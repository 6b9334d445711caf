/*
 * Holds the list-level view of a track: statistics, creator, praise count and praising users,
 * start and end places, local-copy state and the original creator. It implements Serializable and
 * DataId, and getId keys it by the cloud trackid. getLabels turns the tagNames text into a set of
 * labels. Most fields are public and are set directly by callers.
 */
package com.pelbevik.android.entity.input;

import app.util.StringFormatUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

public class TrackSimpleInfo implements Serializable,DataId {
	public long trackid;
	public String name;
	public int totalMileage;
	public int downloads;
	public String description;
	public byte privacy;
	public int timeUsed;//秒
	public int avgTime;//平均时速候用时
	public int markPoints; //标记点数目
	public int points; //轨迹点数目
	public float calories;//卡路里
	public int steps;//计步
	public long beginTime;
	public long endTime;
	public float maxElevation;
	public float minElevation;
	public float averageSpeed;
	/**
	 * Declares two separate long fields, creater and trackVersion, in one statement.
	 */
	public long creater,trackVersion;
	public String createrName;
	public long icon;
    
	public long trackTypeId;
    public int praisedCount;			// 点赞个数
    public long thumbnail;
    public int distance;						//轨迹分享地图投屏，几公里以内的轨迹
    public String slogan;
    public long createTime;//轨迹创建时间
    public int isdeleted;//轨迹是否删除
    public String tagNames;//标签名称
    public int startDistrictId;//轨迹起点的所在的行政编码
    public int endDistrictId;//轨迹终点的所在的行政编码
    public String startPosName;//轨迹起点名称
    public String endPosName;//轨迹终点名称

    public List<SimpleUserInfo> zanUsers;     			// 点过赞的用户列表
    
    /**
     * Boxed Integers, so these two distances start as null and can stay null; toString prints them
     * as "null" in that case.
     */
    public Integer startPosDistance;
    public Integer endPosDistance;
    public long recordTime;
    public int sportTimeUsed;//专业运动耗时,单位秒
	public byte label;
	/** 本地轨迹的 id，0 表示只有云端 */
	public long localTrackId;
	/** 是否本地轨迹 */
	public boolean isLocal;
	/** 轨迹说明 */
	public String explain;
	/** 当前用户是否已收藏：1 是 */
	public int hasCollect;
	/** 本地轨迹缩略图文件路径 */
	public String localTrackTbumbFilePath;
	/** 轨迹原创作者 */
	public OriginCreator originCreator;

	/**
	 * 获取所有标签
	 */
	public HashSet<String> getLabels() {
		// tagNames holds the labels as one comma-separated string, like Track.label.
		return StringFormatUtil.splitToSet(tagNames, ",");
	}

	/**
	 * 轨迹原创作者
	 */
	public static class OriginCreator implements Serializable {
		/**
		 * OriginCreator implements Serializable itself, so the originCreator field can be written
		 * out when a TrackSimpleInfo is serialized.
		 */
		public long userId;
		public long picId;
		public String name;
	}

	@Override
	public String getId() {
		// Uses trackid, not localTrackId; e.g. trackid 1005 gives "1005".
		return trackid + "";
	}

	@Override
	public String toString() {
		// Leaves out tagNames, zanUsers, localTrackId, isLocal, explain, hasCollect,
		// localTrackTbumbFilePath and originCreator.
		return "TrackSimpleInfo{" +
				"trackid=" + trackid +
				", name='" + name + '\'' +
				", totalMileage=" + totalMileage +
				", downloads=" + downloads +
				", description='" + description + '\'' +
				", privacy=" + privacy +
				", timeUsed=" + timeUsed +
				", avgTime=" + avgTime +
				", markPoints=" + markPoints +
				", points=" + points +
				", calories=" + calories +
				", steps=" + steps +
				", beginTime=" + beginTime +
				", endTime=" + endTime +
				", maxElevation=" + maxElevation +
				", minElevation=" + minElevation +
				", averageSpeed=" + averageSpeed +
				", creater=" + creater +
				", trackVersion=" + trackVersion +
				", createrName='" + createrName + '\'' +
				", icon=" + icon +
				", trackTypeId=" + trackTypeId +
				", praisedCount=" + praisedCount +
				", thumbnail=" + thumbnail +
				", distance=" + distance +
				", slogan='" + slogan + '\'' +
				", createTime=" + createTime +
				", isdeleted=" + isdeleted +
				", startDistrictId=" + startDistrictId +
				", endDistrictId=" + endDistrictId +
				", startPosName='" + startPosName + '\'' +
				", endPosName='" + endPosName + '\'' +
				", startPosDistance=" + startPosDistance +
				", endPosDistance=" + endPosDistance +
				", recordTime=" + recordTime +
				", sportTimeUsed=" + sportTimeUsed +
				", label=" + label +
				'}';
	}
}
