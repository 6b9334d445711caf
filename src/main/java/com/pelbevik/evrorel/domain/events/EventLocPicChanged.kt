package com.pelbevik.evrorel.domain.events

/**
 * 位置核实图片变化
 */
class EventLocPicChanged
