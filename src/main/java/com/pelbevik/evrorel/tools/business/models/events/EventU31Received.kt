package com.pelbevik.evrorel.tools.business.models.events

/**
 * 收到dp31
 */
class EventU31Received
