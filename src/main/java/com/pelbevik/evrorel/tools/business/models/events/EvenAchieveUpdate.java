/*
 * Event with no fields; only its class carries meaning.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EvenAchieveUpdate {
}
