/*
 * A fieldless marker event whose type alone is the signal, so any two instances are
 * interchangeable.
 */
package com.pelbevik.evrorel.domain.events;

public class EventReturnTopChanged {
}
