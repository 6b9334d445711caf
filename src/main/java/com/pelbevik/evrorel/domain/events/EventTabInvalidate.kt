package com.pelbevik.evrorel.domain.events

/**
 * Tab状态更改
 */
class EventTabInvalidate
