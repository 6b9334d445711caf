/*
 * Event payload that hands the new address string to subscribers.
 */
package com.pelbevik.evrorel.domain.events;

public class EventAddressChanged {
    public String address;
    public EventAddressChanged(String address) {
        this.address = address;
    }
}
