package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：偏离路线最大次数被触发
 */
public class EventDeviateMaxTimes {
}
