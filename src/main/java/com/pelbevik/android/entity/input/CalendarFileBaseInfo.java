package com.pelbevik.android.entity.input;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：米签基础信息
 */
public class CalendarFileBaseInfo implements Serializable {

	public long id;//米签id
	public String text;//米签内容
	public long   time;//米签时间戳
	public FileDto file;//米签 视频 或者 照片
	public byte   isTody;//0:是今天 1:星期 2:非今天
	public int   positionFileStatus;//0:不是今日照片 1:是今日照片 2:今日照片无数据 3:时间戳id为2的无照片
	public int index;

	/**
	 * Uses the device's default time zone. For example, time 0 gives 1 in UTC but 31 in zones west
	 * of UTC.
	 */
	public int getDay() {
		Date d = new Date(time);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.DAY_OF_MONTH);
	}
}
