package com.pelbevik.evrorel.domain.events;

/**
 * 收到aprs数据了
 */
public class EventAprsPointReceived {
}
