/*
 * Groups the parsed contents of a JSON-form track file: track and sport summaries, marks,
 * per-kilometre stats, and deprecated point lists. After parsing, fixDatas rescales sport values
 * recorded by an iOS application, stepping the version field upward so each conversion is applied
 * once.
 */
package com.evrorel.common.ttk.datasegment;

import com.evrorel.common.ttk.AltitudePoint;
import com.evrorel.common.ttk.CadencePoint;
import com.evrorel.common.ttk.HeartRatePoint;
import com.evrorel.common.ttk.MarkPoint;
import com.evrorel.common.ttk.PacePoint;
import com.evrorel.common.ttk.SpeedPoint;
import com.evrorel.common.ttk.SportInfo;
import com.evrorel.common.ttk.StatsPerKm;
import com.evrorel.common.ttk.TrackInfo;

import java.io.Serializable;
import java.util.List;

public class TtkJsonInfo implements Serializable{
	public TrackInfo trackinfo;//运动的主要信息
	public SportInfo sportinfo;//高级运动信息
	public List<MarkPoint> markpoints;//标记点
	public List<StatsPerKm> paceList;//每一公里的配速信息
	/**
	 * 高度点
	 */
	@Deprecated
	public List<AltitudePoint> altitudeList;
	/**
	 * 心率点
	 */
	@Deprecated
	public List<HeartRatePoint> heartRateList;
	/**
	 * 步频点
	 */
	@Deprecated
	public List<CadencePoint> cadenceList;
	/**
	 * 速度点
	 */
	@Deprecated
	public List<SpeedPoint> speedList;
	/**
	 * 配速点,已经废弃
	 */
	@Deprecated
	public List<PacePoint> pacePointList;
	/**
	 * 对json版本的ttk文件，解析完毕后修复来自IOS的数据
	 */
	public void fixDatas(){
		// Matching " ios" after lowercasing catches any case of the word when it is preceded by a
		// space; trackinfo and its application string must be non-null here.
		boolean isFromIOS=trackinfo.application.toLowerCase().contains(" ios");
		if(sportinfo.version==1&&isFromIOS){
			// Paces are divided by 60 and durations multiplied by 1000; an avgPace of 300 becomes
			// 5.0.
			sportinfo.minPace/=60f;
			sportinfo.avgPace/=60f;
			sportinfo.durationOfFirst400M*=1000;
			sportinfo.durationOfFirst800M*=1000;
			sportinfo.durationOfFirst1000M*=1000;
			sportinfo.durationOfFirst1500M*=1000;
			sportinfo.durationOfFirst2000M*=1000;
			sportinfo.durationOfFirst5000M*=1000;
			sportinfo.durationOfFirst10KM*=1000;
			sportinfo.durationOfFirst20KM*=1000;
			sportinfo.durationOfFirst30KM*=1000;
			sportinfo.durationOfFirst50KM*=1000;
			sportinfo.durationOfFirst100KM*=1000;
			sportinfo.durationOfFirst200KM*=1000;
			sportinfo.durationOfFirst35KM*=1000;
			sportinfo.durationOfFirst80KM*=1000;
			// Setting version 2 here lets the next block run in the same call, so a version 1 file
			// goes straight to version 3.
			sportinfo.version=2;
		}
		// Once the version is 3, neither block matches, so calling fixDatas again does not scale
		// the values a second time.
		if(sportinfo.version==2&&isFromIOS){
			sportinfo.durationOfFirstHalfMarathon*=1000;
			sportinfo.durationOfFirstMarathon*=1000;
			sportinfo.version=3;
		}
	}
}
