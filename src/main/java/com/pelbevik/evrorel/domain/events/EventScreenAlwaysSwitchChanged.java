/*
 * Carries one open flag, and the only constructor always overwrites its false default.
 */
package com.pelbevik.evrorel.domain.events;

public class EventScreenAlwaysSwitchChanged {
    public boolean open=false;
    public EventScreenAlwaysSwitchChanged(boolean open){
        this.open=open;
    }
}
