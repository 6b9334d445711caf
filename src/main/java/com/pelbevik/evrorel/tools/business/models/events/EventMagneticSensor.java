/*
 * Carries two ints, accuracy and value, set by the constructor in that argument order.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventMagneticSensor {
    public int mMagneticAccuracy;

    public int mMagneticValue;

    public EventMagneticSensor(int accuracy, int mag) {
        this.mMagneticAccuracy = accuracy;
        this.mMagneticValue = mag;
    }
}
