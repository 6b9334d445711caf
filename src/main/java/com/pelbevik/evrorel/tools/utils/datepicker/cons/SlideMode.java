/*
 * Two-value enum with no fields or behaviour.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.cons;

/**
 * 日历翻页方向：水平、垂直
 */
public enum SlideMode {
    HOR, VER
}
