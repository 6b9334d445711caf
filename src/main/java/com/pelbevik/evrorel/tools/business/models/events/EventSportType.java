/*
 * Carries one int target type code; the constructor always sets it.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventSportType {
    public int targetType = 0;

    public EventSportType(int targetType){
        this.targetType = targetType;
    }
}
