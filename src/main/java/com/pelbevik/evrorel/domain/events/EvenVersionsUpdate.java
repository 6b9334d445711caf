package com.pelbevik.evrorel.domain.events;

/**
 * 版本升级状态更新的统一主题
 */

public class EvenVersionsUpdate {
}
