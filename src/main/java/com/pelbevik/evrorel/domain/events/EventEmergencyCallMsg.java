package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：发起求救-消息列表变动
 */
public class EventEmergencyCallMsg {
}
