package com.pelbevik.evrorel.domain.events;

/**
 * Description：兴趣点云同步状态改变了
 */

public class EventInterestPointClaudChanged {
}
