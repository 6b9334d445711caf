package com.pelbevik.evrorel.tools.business.models;

/**
 * 计步目标的类型
 */

public @interface StepTargetType {

    //步数目标
    int TargetTypeStep = 0;
    //里程目标
    int TargetTypeMile = 1;

    //热量目标
    int TargetTypeCals = 2;

    //时间目标
    int TargetTypeTime = 3;

}
