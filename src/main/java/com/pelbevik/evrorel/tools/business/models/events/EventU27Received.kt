package com.pelbevik.evrorel.tools.business.models.events

/**
 * 收到dp27
 */
class EventU27Received
