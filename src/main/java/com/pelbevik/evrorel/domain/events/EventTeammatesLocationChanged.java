/*
 * Carries a single user id, which the constructor sets.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description: 队员位置信息更新
 */
public class EventTeammatesLocationChanged {
    public long userId;

    public EventTeammatesLocationChanged(long userId) {
        this.userId = userId;
    }
}
