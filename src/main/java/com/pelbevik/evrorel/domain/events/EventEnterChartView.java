package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：进入chart轨迹图表界面
 */
public class EventEnterChartView {
}
