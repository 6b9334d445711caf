/*
 * Carries one city name string, stored as passed.
 */
package com.pelbevik.evrorel.domain.events;

public class EventOutingCityChanged {

    public String city;

    public EventOutingCityChanged(String city) {
        this.city = city;
    }
}
