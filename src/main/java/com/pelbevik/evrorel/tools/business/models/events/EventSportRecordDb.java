/*
 * A DbEvent typed to SportRecord that adds nothing; typeProperty goes straight to DbEvent.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.SportRecord;

public class EventSportRecordDb extends DbEvent<SportRecord>{

    public EventSportRecordDb(int typeProperty) {
        super(typeProperty);
    }
}
