/*
 * Event carrying an address string, set by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventAddressChanged {
    public String address;
    public EventAddressChanged(String address) {
        this.address = address;
    }
}
