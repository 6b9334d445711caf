package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 版本升级事件
 */
public class EvenVersionsUpdate {
}
