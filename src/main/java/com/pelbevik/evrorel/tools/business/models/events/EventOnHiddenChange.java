/*
 * Pairs a hidden flag with an untyped object, which receivers must cast themselves.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventOnHiddenChange {
    public boolean hidden;
    public Object object;
    public EventOnHiddenChange(boolean hidden, Object object){
        this.hidden = hidden;
        this.object = object;
    }

}
