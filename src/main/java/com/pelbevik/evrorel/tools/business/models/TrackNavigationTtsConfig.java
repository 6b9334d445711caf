/*
 * Holds the voice prompt settings for track navigation. They say whether to warn when the user
 * leaves the track and at what distance. They also say whether to announce recorded points, at
 * which distances, for which attachment types, and whether to read out text descriptions. The
 * settings are saved with toJsonString and read back with fromJsonString. The two list settings
 * are stored as JSON array text inside string values. needPlay is the check used at announcement
 * time.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackNavigationTtsConfig {
	public TrackNavigationTtsConfig() {
	}

	public final static String KeyIsDeviateAlarm = "isDeviateAlarm";
	public final static String KeyDeviateAlarmDistance = "deviateAlarmDistance";
	public final static String KeyIsHisPointAlarm = "isHisPointAlarm";
	public final static String KeyHisPointAlarmDistances = "hisPointAlarmDistances";
	public final static String KeyHisTypes = "hisTypes";
	public final static String KeyIsPlaySoundContent="isPlaySoundContent";//是否播放照片、视频、语音等的文字描述
	/*****************************   偏离相关   *****************************/
	/**
	 * 偏离时是否播放提示音
	 */
	public boolean isDeviateAlarm = true;
	/**
	 * 偏离差
	 */
	public int deviateAlarmDistance = 100;
	/*****************************   报点相关   *****************************/
	/**
	 * 是否报点
	 */
	public boolean isHisPointAlarm = true;
	/**
	 * 哪些距离时报点
	 */
	public TreeSet<Integer> hisPointAlarmDistances = new TreeSet<Integer>();
	/**
	 * 哪些类型的点需要报点
	 */
	public final Set<PointAttachType> hisTypes = new HashSet<PointAttachType>(4);

	/**
	 * 选择是否需要播报文字描述
	 */
	public boolean isPlaySoundContent = false;
	/**
	 * 是否显示里程碑
	 */
	public boolean showMilepost = false;
	
	/**
	 * Null or empty data yields the full default set: 20, 100 and 300 m, and all four attachment
	 * types. Non-empty JSON without the array keys leaves both sets empty, so an old saved config
	 * announces no points. If the outer JSON is malformed, every field keeps its declared default
	 * and both sets stay empty.
	 */
	public static @NonNull TrackNavigationTtsConfig fromJsonString(String data) {
		TrackNavigationTtsConfig trackNavigationTtsConfig = new TrackNavigationTtsConfig();
		LogUtil.e(data);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				trackNavigationTtsConfig.isDeviateAlarm = json.optBoolean(KeyIsDeviateAlarm, true);
				trackNavigationTtsConfig.deviateAlarmDistance = json.optInt(KeyDeviateAlarmDistance, 100);
				trackNavigationTtsConfig.isHisPointAlarm = json.optBoolean(KeyIsHisPointAlarm, true);
				trackNavigationTtsConfig.isPlaySoundContent=json.optBoolean(KeyIsPlaySoundContent, false);
				//哪些距离时报点
				try {
					// toJsonString writes an empty distance set as "". Parsing that here throws
					// and is ignored, so an empty set reads back as empty.
					JSONArray arr=new JSONArray(JsonUtil.getValue(json,KeyHisPointAlarmDistances));
					for(int i=0,length=arr.length();i<length;i++){
						trackNavigationTtsConfig.hisPointAlarmDistances.add(arr.getInt(i));
					}
				} catch (Exception e) {
				}
				//哪些类型的点需要报点
				try {
					JSONArray jsonArray = new JSONArray(JsonUtil.getValue(json,KeyHisTypes));
					for (int i = 0, size = jsonArray.length(); i < size; i++) {
						trackNavigationTtsConfig.hisTypes.add(PointAttachType.getAttachType(jsonArray.getInt(i)));
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
				LogUtil.e(TrackNavigationTtsConfig.class, e.toString());
			}
		} else {
			// deviateAlarmDistance is not set here and keeps its declared 100.
			trackNavigationTtsConfig.isDeviateAlarm = true;
			trackNavigationTtsConfig.isHisPointAlarm = true;
			trackNavigationTtsConfig.isPlaySoundContent = false;
			//哪些距离时报点
			trackNavigationTtsConfig.hisPointAlarmDistances.add(20);
			trackNavigationTtsConfig.hisPointAlarmDistances.add(100);
			trackNavigationTtsConfig.hisPointAlarmDistances.add(300);
			//哪些类型的点需要报点
			trackNavigationTtsConfig.hisTypes.add(PointAttachType.NONE);
			trackNavigationTtsConfig.hisTypes.add(PointAttachType.PICTURE);
			trackNavigationTtsConfig.hisTypes.add(PointAttachType.SOUND);
			trackNavigationTtsConfig.hisTypes.add(PointAttachType.VIDEO);
		}
		return trackNavigationTtsConfig;
	}

	

	/**
	 * 判断指定类型的点是否需要报点
	 * @param hisType
	 * @return
	 */
	public boolean needPlay(PointAttachType hisType) {
		// A point is announced only when announcing is on and its type is in hisTypes. With
		// isHisPointAlarm off, every type gives false.
		if(isHisPointAlarm && hisTypes.contains(hisType)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The distances and types are written as array text inside a string value, for example
	 * "[20,100,300]", which matches how fromJsonString reads them. showMilepost is not written.
	 */
	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			json.put(KeyIsDeviateAlarm, isDeviateAlarm);
			json.put(KeyDeviateAlarmDistance, deviateAlarmDistance);
			json.put(KeyIsHisPointAlarm, isHisPointAlarm);
			if (hisPointAlarmDistances != null && !hisPointAlarmDistances.isEmpty()) {
				JSONArray distances = new JSONArray();
				for (Integer hisPointAlarmD : hisPointAlarmDistances) {
					distances.put(hisPointAlarmD.intValue());
				}
				json.put(KeyHisPointAlarmDistances, distances.toString());
			} else {
				json.put(KeyHisPointAlarmDistances, "");
			}

			JSONArray arr = new JSONArray();
			if (hisTypes != null && !hisTypes.isEmpty()) {
				for (PointAttachType hisType : hisTypes) {
					arr.put(hisType.getValue());
				}
			}
			json.put(KeyHisTypes, arr.toString());
			json.put(KeyIsPlaySoundContent, isPlaySoundContent);
		} catch (Exception e) {
			LogUtil.e(TrackNavigationTtsConfig.class, e.toString());
		}
		return json.toString();
	}

	@Override
	public String toString() {
		return "TrackNavigationTtsConfig{" +
				"isDeviateAlarm=" + isDeviateAlarm +
				", deviateAlarmDistance=" + deviateAlarmDistance +
				", isHisPointAlarm=" + isHisPointAlarm +
				", hisPointAlarmDistances=" + hisPointAlarmDistances +
				", hisTypes=" + hisTypes +
				", isPlaySoundContent=" + isPlaySoundContent +
				'}';
	}
}
