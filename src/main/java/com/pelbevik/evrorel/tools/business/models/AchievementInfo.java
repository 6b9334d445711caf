/*
 * Describes one achievement badge; badges sort in ascending order of their sort value.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.android.util.HttpUrlUtil;

/**
 * 成就徽章
 */
public class AchievementInfo implements Comparable<AchievementInfo> {
	public long id;// 记录id
	public long picId;// 图片id
	public String name;// 勋章名称
	public int status;// 用户是否已获得该成就
	public int sort;// 排序值
	/**
	 * 获取成就徽章图片url
	 */
	public String getPicUrl(){
		// A picId of zero or below means no image and yields an empty string.
		if (picId > 0) {
			return HttpUrlUtil.getDownloadFileUrl(picId, (byte) 91);
		}
		return "";
	}
	@Override
	public int compareTo(AchievementInfo another) {
		// E.g. a badge with sort 2 comes before one with sort 5; equal values compare as 0.
		if (another.sort < sort) {
			return 1;
		} else if (another.sort > sort) {
			return -1;
		}
		return 0;
	}
}
