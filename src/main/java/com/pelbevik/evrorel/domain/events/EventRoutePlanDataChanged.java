package com.pelbevik.evrorel.domain.events;

//EventRoutePlanDataChanged 用于数据有更新
public class EventRoutePlanDataChanged {
}
