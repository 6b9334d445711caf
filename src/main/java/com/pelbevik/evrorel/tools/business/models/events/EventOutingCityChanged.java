/*
 * Carries one city name string, stored as given and possibly null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOutingCityChanged {
    public String city;

    public EventOutingCityChanged(String city) {
        this.city = city;
    }
}
