/*
 * Data-free signal type; receivers react to the class alone.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/**
 * 经常离线签到请求
 */
public class EventReplaceSignInSyncing {
    public EventReplaceSignInSyncing() {

    }
}
