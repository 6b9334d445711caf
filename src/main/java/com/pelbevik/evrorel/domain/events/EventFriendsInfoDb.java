/*
 * Adds no state to the raw EventDBChanged; it only forwards dbType.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：好友数据库表数据更新
 */

public class EventFriendsInfoDb extends EventDBChanged {

    public EventFriendsInfoDb(int dbType) {
        super(dbType);
    }
}
