/*
 * A fieldless marker event; receivers learn nothing from it beyond its type.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * @描述：队员位置显示
 */
public class EventShowTeammatesLocation {
    public EventShowTeammatesLocation(){

    }
}
