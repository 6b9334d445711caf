package com.pelbevik.evrorel.domain.events

//绿豆任务完成事件
class EventFinishGreenPeaTask {
}
