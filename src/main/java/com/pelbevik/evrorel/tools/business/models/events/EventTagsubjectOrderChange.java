/*
 * Carries a byte sort code; values other than 1 to 3 are not rejected.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventTagsubjectOrderChange {
    /**排次序规则:1-默认排序 2-最新发布 3-最多回复*/
    public byte order;

    public EventTagsubjectOrderChange(byte order) {
        this.order = order;
    }
}
