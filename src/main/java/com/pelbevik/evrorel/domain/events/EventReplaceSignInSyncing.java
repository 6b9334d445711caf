package com.pelbevik.evrorel.domain.events;

//替换签到正在同步的内容
public class EventReplaceSignInSyncing {
}
