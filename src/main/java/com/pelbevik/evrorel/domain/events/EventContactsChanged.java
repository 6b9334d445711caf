/*
 * Carries one contacts string; the constructor overwrites its empty default.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 类描述：联系人变更通知
 */
public class EventContactsChanged {
    public String contacts = "";

    public EventContactsChanged(String contacts) {
        this.contacts = contacts;
    }
}
