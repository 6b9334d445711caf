/*
 * Carries an OutingResume with an action code meant to be one of the five constants below.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.android.entity.input.guideauthentication.OutingResume;

public class EventOutingResumeChange {

    public static final int GUIDE_CREATE = 0;//领队创建
    public static final int GUIDE_EDITE = 1;//领队编辑
    public static final int USER_CREATE = 2;//用户创建
    public static final int USER_EDITE = 3;//用户编辑
    public static final int DELETE = 4;//用户删除
    public OutingResume outingResume;
    /**
     * Holds one of the action codes 0 to 4 defined above; the constructor does not check the
     * range.
     */
    public int isSaveOrDelete = 0;

    /**
     * The first parameter is the resume object itself, not an id.
     */
    public EventOutingResumeChange(OutingResume changedId, int isSaveOrDelete) {
        this.outingResume = changedId;
        this.isSaveOrDelete = isSaveOrDelete;
    }

}
