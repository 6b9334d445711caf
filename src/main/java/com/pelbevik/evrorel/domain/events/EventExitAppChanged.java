/*
 * Has no fields or methods, so only its class carries meaning.
 */
package com.pelbevik.evrorel.domain.events;

public class EventExitAppChanged {
}
