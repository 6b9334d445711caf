/*
 * Carries an OutingResume and an operation code taken from the five constants, 0 to 4.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.android.entity.input.guideauthentication.OutingResume;

/**
 * 用户或者领队有户外履历发生变化时候通知
 */
public class EventOutingResumeChange {
    /**户外履历数据*/
    public OutingResume outingResume;

    /**
     * These five codes are the values of isSaveOrDelete, which despite its name holds an int, not
     * a boolean. The constructor stores any int without checking it.
     */
    public static final int GUIDE_CREATE = 0;
    public static final int GUIDE_EDITE = 1;
    public  static final int USER_CREATE = 2;
    public static final int USER_EDITE = 3;
    public static final int DELETE = 4;
    /**户外履历的操作类型*/
    public int isSaveOrDelete = GUIDE_CREATE;

    public EventOutingResumeChange(OutingResume resume, int saveOrDelete) {
        this.outingResume = resume;
        this.isSaveOrDelete = saveOrDelete;
    }
}
