package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 事件：成员岗位变更
 */
public class EvenMemberPostReset {
}
