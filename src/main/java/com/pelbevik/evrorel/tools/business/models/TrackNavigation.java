/*
 * Holds the parameters for navigating along one track: which track, in which direction, and
 * whether it has several sections. They can be saved as a JSON string and read back.
 * fromJsonString never returns null, so callers check isValid to see whether a usable track id was
 * read.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.LogUtil;

import org.json.JSONObject;

/**
 * 轨迹导航参数
 */
public class TrackNavigation  {
	public TrackNavigation() {
	}

	public TrackNavigation(int trackId, boolean isDirectPositive) {
		super();
		this.trackId = trackId;
		this.isDirectPositive = isDirectPositive;
	}

	/**
	 * Only the first three arguments are stored.
	 */
	public TrackNavigation(int trackId, boolean isDirectPositive, boolean isMultiSection, boolean showMilepost) {
		super();
		this.trackId = trackId;
		this.isDirectPositive = isDirectPositive;
		this.isMultiSection = isMultiSection;
	}
	public final static String KeyTrackId="trackId";
	public final static String KeyIsDirectPositive="isDirectPositive";
	/**
	 * The JSON key under which isMultiSection is stored.
	 */
	public final static String KeyIsPolyline="KeyIsPolyline";
	public final static String KeyShowMilepost="KeyShowMilepost";

	/**
	 * 轨迹id
	 */
	public int trackId=0;
	/**
	 * 是否顺着走
	 */
	public boolean isDirectPositive=true;
	public boolean isMultiSection=false;
	/**
	 * The default trackId of 0 counts as invalid, so a navigation built from empty or unreadable
	 * JSON fails this check.
	 */
	public boolean isValid(){
		return trackId>0;
	}
	
	/**
	 * Null, empty or malformed data gives a default object. Keys missing from valid JSON read as 0
	 * or false, so {"trackId":5} gives trackId 5 with isDirectPositive false, which differs from
	 * the field default of true.
	 */
	public static TrackNavigation fromJsonString(String data){
		TrackNavigation trackNavigation=new TrackNavigation();
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject json = new JSONObject(data);
				trackNavigation.trackId=json.optInt(KeyTrackId);
				trackNavigation.isDirectPositive=json.optBoolean(KeyIsDirectPositive);
				trackNavigation.isMultiSection=json.optBoolean(KeyIsPolyline);
				return trackNavigation;
			} catch (Exception e) {
				LogUtil.e(TrackNavigation.class, e.toString());
				return trackNavigation;
			}
		}else{
			return trackNavigation;
		}
	}
	public String toJsonString(){
		JSONObject json = new JSONObject();
		try {
			json.put(KeyTrackId, trackId);
			json.put(KeyIsDirectPositive, isDirectPositive);
			json.put(KeyIsPolyline, isMultiSection);
		} catch (Exception e) {
			LogUtil.e(TrackNavigation.class, e.toString());
		}
		return json.toString();
		
	}
}
