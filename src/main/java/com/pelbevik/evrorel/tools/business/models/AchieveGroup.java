/*
 * Holds one achievement group with its achievements, and orders groups by their sort number.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.android.entity.input.AchievementInfo;

import java.io.Serializable;

/**
 * 成就分组
 */
public class AchieveGroup implements Serializable,Comparable<AchieveGroup>{
    /**成就分组id*/
    public long id;
    /**成就分组名称*/
    public String name;
    /**成就分组排序号*/
    public int sort;
    /**成就*/
    public AchievementInfo[] achieves;

    @Override
    public int compareTo(AchieveGroup another) {
        if (another.sort < sort) {
            return 1;
        } else if (another.sort > sort) {
            return -1;
        }
        return 0;
    }
}
