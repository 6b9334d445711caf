/*
 * Database-change event for Bluetooth positions that adds an emergency-call flag, while
 * EventDBChanged keeps the action type.
 */
package com.pelbevik.evrorel.domain.events;

public class EventBlueToothPosChanged extends EventDBChanged{

    public boolean isEmergencyCall = false;

    public EventBlueToothPosChanged(int actionType,boolean isEmergencyCall) {
        super(actionType);
        this.isEmergencyCall = isEmergencyCall;
    }

}
