/*
 * Carries one int area unit type set at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventMapAreaUnitChange {
    public int mapAreaUnitType;

    public EventMapAreaUnitChange(int type) {
        this.mapAreaUnitType = type;
    }
}
