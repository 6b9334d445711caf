/*
 * Integer constants for the kind of target being opened, grouped by IntDef so lint accepts only
 * these nine values wherever the annotation is applied.
 */
package com.pelbevik.android.model;

import androidx.annotation.IntDef;

@IntDef({OpenType.ACTIVITY, OpenType.ADV, OpenType.TRACK, OpenType.ALBUM, OpenType.TEAM, OpenType.USER_PAGE, OpenType.OTHER,OpenType.OUTING_ACTIVITY
        ,OpenType.TAG_SUBJECT})
public @interface OpenType {
    /**
     * 活动url
     */
    int ACTIVITY = 1;
    /**
     * 广告url
     */
    int ADV = 2;
    /**
     * 轨迹
     */
    int TRACK = 3;
    /**
     * 相册
     */
    int ALBUM = 4;
    /**
     * 队伍
     */
    int TEAM = 5;
    /**
     * 用户信息页面
     */
    int USER_PAGE = 6;
    /** 其它的情况都是其它 */
    int OTHER = 7;
    // Both are listed in the IntDef above, as any new constant must be.
    int OUTING_ACTIVITY = 8;
    int TAG_SUBJECT = 9;

}
