/*
 * Splits a time-ordered list of calendar entries into display groups. getDatas walks the list once
 * and stamps each entry with its position. It closes a group when three entries of the same month
 * have gathered or when the month changes. Each group records its month and a type: a group is
 * complex when its first entry's isTody is 1, except that a full group of three is complex only
 * when it starts the list. getMonth returns the 1-based month of a millisecond timestamp in the
 * device's default time zone.
 */
package com.pelbevik.android.entity.input;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：米签 主体
 */
public class CalendarFileModule implements Serializable {

	public static final int CALENDAR_FILE_TYPE_SIMPLE = 1;
	public static final int CALENDAR_FILE_TYPE_COMPLEX = 2;

	@IntDef({CALENDAR_FILE_TYPE_SIMPLE, CALENDAR_FILE_TYPE_COMPLEX})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CalendarFileType {
	}

	@CalendarFileType
	public int type = CALENDAR_FILE_TYPE_SIMPLE;
	public int month;
	public List<CalendarFileBaseInfo>  data = new ArrayList<>();

	/**
	 * Calendar.MONTH counts from 0, so a January timestamp returns 1. Only the month is compared,
	 * so adjacent entries from the same month of different years join one group.
	 */
	public static int getMonth(long time) {
		Date d = new Date(time);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.MONTH)+1;
	}

	/**
	 * 按月份将列表分组，同一月份内每组最多3条
	 * @param list
	 * @return
	 */
	public static ArrayList<CalendarFileModule> getDatas(List<CalendarFileBaseInfo> list) {
		ArrayList<CalendarFileModule> dataList = new ArrayList<>();
		List<CalendarFileBaseInfo> temp = null;
		if (list == null || list.isEmpty()) {
			return dataList;
		}
		// Seeding month from the first entry sends that entry into the same-month branch.
		int month = getMonth(list.get(0).time);
		int size = list.size();
		CalendarFileBaseInfo c = null;
		for (int i = 0; i < size; i++) {
			c = list.get(i);
			// Overwrites index on the caller's own objects with each entry's position in the input
			// list.
			c.index = i;
			int m = getMonth(c.time);
			if(temp==null){
				temp = new ArrayList<>();
			}
			// Example: the months 3,3,3,3,4 give a group [3,3,3] at the third entry, then [3] when
			// the month changes, then [4] after the loop.
			if (m == month) {
				temp.add(c);
				if (temp.size() == 3) {
					CalendarFileModule calendarFileModule = new CalendarFileModule();
					// i < 3 can only be true when i is 2, so this applies only to a full group
					// made of the first three entries.
					if (i < 3 && temp.get(0).isTody == 1) {
						calendarFileModule.type = CALENDAR_FILE_TYPE_COMPLEX;
					} else {
						calendarFileModule.type = CALENDAR_FILE_TYPE_SIMPLE;
					}
					calendarFileModule.month = getMonth(temp.get(0).time);
					calendarFileModule.data = temp;
					dataList.add(calendarFileModule);
					temp = null;
				}
			} else if (temp != null && !temp.isEmpty()) {//月份切换
				CalendarFileModule m1 = new CalendarFileModule();
				if (temp.get(0).isTody == 1) {
					m1.type = CALENDAR_FILE_TYPE_COMPLEX;
				}else{
					m1.type = CALENDAR_FILE_TYPE_SIMPLE;
				}
				m1.month = getMonth(temp.get(0).time);
				m1.data.addAll(temp);
				dataList.add(m1);
				// m1.data received a copy through addAll, so clearing temp and reusing it for the
				// new month leaves m1 intact.
				temp.clear();
				temp.add(c);
			} else {
				if (temp == null) {
					temp = new ArrayList<>();
				}
				temp.add(c);
			}
			month = m;
		}
		// Every iteration either adds the entry to temp or sets temp to null. So temp here is
		// null, when the list ended on a full group, or non-empty, and get(0) cannot fail.
		if (temp != null) {
			CalendarFileModule m1 = new CalendarFileModule();
			if (temp.get(0).isTody == 1) {
				m1.type = CALENDAR_FILE_TYPE_COMPLEX;
			}else{
				m1.type = CALENDAR_FILE_TYPE_SIMPLE;
			}
			m1.month = getMonth(temp.get(0).time);
			m1.data = temp;
			dataList.add(m1);
		}
		return dataList;
	}
}
