/*
 * Fieldless signal whose constructor only calls the Object constructor.
 */
package com.pelbevik.evrorel.domain.events;

public class EventOsmOfflineKeyTask {
    public EventOsmOfflineKeyTask(){
        super();
    }
}
