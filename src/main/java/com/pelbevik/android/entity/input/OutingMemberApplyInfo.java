/*
 * Serializable bundle of one member's info, application and appraisal base info.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class OutingMemberApplyInfo implements Serializable {
    public OutingMemberInfo memberInfo;
    public OutingApplyInfo applyInfo;
    public AppraiseBaseInfo appraiseBaseInfo;
}
