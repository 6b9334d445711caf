/*
 * Holds one achievement. getPicUrl builds the icon download URL only when picId is positive and
 * returns an empty string otherwise. compareTo orders achievements by ascending sort.
 */
package com.pelbevik.android.entity.input;

import com.pelbevik.android.util.HttpUrlUtil;

/**
 * 成就信息
 *
 */
public class AchievementInfo implements Comparable<AchievementInfo> {
	public long id;//成就Id
	public String name;//成就名称
	public int status;//0:未完成 1:已获得
	public long picId;//图标Id
	public int sort;//排序
    public float degreeOfDifficulty = 1;// 难度系数

    public String getPicUrl() {
		return picId > 0 ? HttpUrlUtil.getDownloadFileUrl(picId, (byte) 91) : "";
    }

    @Override
    public int compareTo(AchievementInfo another) {
        // Example: with this.sort 2 and another.sort 5 it returns -1, so this one sorts first.
        if (another.sort < sort)
            return 1;
        else if (another.sort > sort)
            return -1;
        return 0;
    }
}
