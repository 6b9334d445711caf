/*
 * Keeps an in-memory map of step summaries from two sources, finished sport records and step
 * fragments, behind a lazily created singleton. loadFromDatabase fills the map, running a one-time
 * calorie correction first; putRecord and removeRecord keep it current. Each key packs the source
 * type into bit 30 and up and the row id into the bits below. sumRecords totals the entries whose
 * start time falls in a range and, when the range contains the current time, adds the live figures
 * of the sport session in progress; getRecordForDate turns a year, month and day into such a
 * range.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.IntDef;

import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.stepcounter.io.db.StepCountDB;
import com.pelbevik.evrorel.tools.stepcounter.io.db.StepFragmentDB;
import com.pelbevik.evrorel.tools.stepcounter.model.StepFragment;
import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;
import com.pelbevik.evrorel.tools.utils.DateUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StepManager {
	
	/**
	 * Limits the type arguments to the two sources; buildKey stores the type in bit 30 and up of
	 * each key.
	 */
	@IntDef({TYPE_SPORT_RECORD,TYPE_STEP_FRAGMENT})
	public @interface DataType{}
	public static final int TYPE_SPORT_RECORD = 0;
	public static final int TYPE_STEP_FRAGMENT = 1;
	
	/**
	 * Keyed by buildKey(type, id); putting the same type and id again replaces the earlier entry.
	 */
	private HashMap<Integer, StepInfo> records = new HashMap<Integer, StepInfo>();
	private static volatile StepManager instance = null;
	
	private StepManager(){
		
	}
	
	/**
	 * The lock is taken on every call, and the instance is created only the first time.
	 */
	public static StepManager getInstance(){
		synchronized (StepManager.class) {
			if(instance == null)
				instance = new StepManager();
		}
		return instance;
	}

	/**
	 * Builds a new list, so callers can change it without touching the map; the StepInfo objects
	 * themselves are shared. The order follows HashMap iteration, not time.
	 */
	public List<StepInfo> getAllRecords(){
		List<StepInfo> records = new LinkedList<StepInfo>();
		Iterator<Map.Entry<Integer, StepInfo>> iterator = this.records.entrySet().iterator();
		while(iterator.hasNext()){
			records.add(iterator.next().getValue());
		}
		return records;
	}
	
	/**
	 * 获取记录起止时间
	 * @return long[2]: long[0]:最小的开始时间；long[1]:最大的结束时间
	 */
	public long[] getTimeRange(){
		// Both bounds start at the current time, so the result always contains now. For example,
		// records spanning 10 to 20 with now at 100 give {10, 100}.
		long start = System.currentTimeMillis();
		long end = start;

		if(records.isEmpty())
			return new long[]{start,end};
		
		Iterator<Map.Entry<Integer, StepInfo>> iterator = records.entrySet().iterator();
		while(iterator.hasNext()){
			StepInfo record = iterator.next().getValue();
			
			if(start > record.startTime)
				start = record.startTime;
			if(end < record.endTime)
				end = record.endTime;
		}
		
		return new long[]{start,end};
	}
	
	public void loadFromDatabase(){
		// 卡路里修正只执行一次
		if(!SpUtils.getBoolean("isCorrectCalories", false)){
			StepFragmentDB.correctCalories(AppContext.instance);
			SportRecordDB.getInstace().correctCalories();
			SpUtils.setBoolean("isCorrectCalories", true);
		}
		
		// The map is not cleared first: loaded rows overwrite entries with the same key, and other
		// entries stay.
		List<SportRecord> records = SportRecordDB.getInstace().getAllFinishedRecord();
		for(SportRecord record : records)
			putRecord(TYPE_SPORT_RECORD, record.id, record.getStepInfo());
		
		
		List<StepFragment> fragments = StepFragmentDB.getAllFragments(AppContext.instance);
		for(StepFragment fragment : fragments)
			putRecord(TYPE_STEP_FRAGMENT, fragment.id, fragment.toRecord());
	}
	
	public void putRecord(@DataType int type, int id, StepInfo record){
		int key = buildKey(type, id);
		records.put(key, record);
	}
	
	public void removeRecord(@DataType int type, int id){
		int key = buildKey(type, id);
		records.remove(key);
	}
	
	public void removeByType(@DataType int type){
		Iterator<Map.Entry<Integer, StepInfo>> iterator = records.entrySet().iterator();
		while(iterator.hasNext()){
			// 键的高两位是类型
			if((iterator.next().getKey() >> 30) == type)
				iterator.remove();
		}
	}
	
	private int buildKey(@DataType int type, int id){
		// Type 0 leaves the id unchanged as the key; type 1 adds bit 30 (1073741824).
		int key = (type << 30) | id;
		return key;
	}
	
	/**
	 * Month 0 selects the whole year, and day 0 selects the whole month. All ranges end 1 ms
	 * before the next period's start, so with the inclusive check in sumRecords a record
	 * starting at that instant counts only in the next period.
	 */
	public StepInfo getRecordForDate(int year, int month, int day){
		long start = 0, end = 0;
		if(month == 0){
			start = DateUtils.getTimeMillis(year, 1,1);
			end = DateUtils.getTimeMillis(year+1, 1,1) - 1;
		}else if(day == 0){
			start = DateUtils.getTimeMillis(year, month, 1);
			// The month's end is derived from the day count, not from the next month's start. For
			// example, a 28-day month ends at start + 28 * dayMillis - 1.
			end = start + DateUtils.getDaysOfMonth(year, month)*DateUtils.getDayMillis() - 1;
		}else{
			start = DateUtils.getTimeMillis(year, month, day);
			end = start + DateUtils.getDayMillis() - 1;
		}
		
		return sumRecords(start, end);
	}
	
	public StepInfo sumRecords(long startTime, long endTime){
		StepInfo sumRecord = new StepInfo();
		
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<Integer, StepInfo>> iterator = records.entrySet().iterator();
		while(iterator.hasNext()){
			StepInfo record = iterator.next().getValue();
			// Both bounds are inclusive, and only the start time is checked, so a record that runs
			// past endTime still counts in full.
			if(record.startTime < startTime || record.startTime > endTime)
				continue;
			
			sumRecord.steps += record.steps;
			sumRecord.duration += record.duration;
			sumRecord.distance += record.distance;
			sumRecord.calories += record.calories;
		}
		
		SportType sportType = SportManager.getInstance().getSportType();
		// Live data is added only while a sport type is set and now lies strictly inside the
		// range.
		if(sportType != null && now > startTime && now < endTime){
			if(sportType.isCountStep()){
				// The session's steps are the step count returned for arguments 0, 0, 0 minus the
				// steps at the session start, floored at 0; duration is added only for
				// step-counting sport types.
				sumRecord.steps += Math.max(0, StepCountDB.getStepInfo(AppContext.instance, 0, 0, 0).steps - TrackPointDB.getInstace().startSteps);
				sumRecord.steps = sumRecord.steps < 0 ? 0 : sumRecord.steps;
				sumRecord.duration += TrackPointDB.getInstace().getRealRecordTime();
			}
			
			sumRecord.distance += TrackPointDB.getInstace().totalDistance;
			// Distance and calories are added for every sport type, and calories are truncated to
			// int.
			sumRecord.calories += (int) sportType.getKcals(TrackPointDB.getInstace().getRealRecordTime());
		}

		
		return sumRecord;
	}
}
