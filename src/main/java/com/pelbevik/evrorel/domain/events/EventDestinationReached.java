package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：目的地已经到达事件
 */
public class EventDestinationReached {
}
