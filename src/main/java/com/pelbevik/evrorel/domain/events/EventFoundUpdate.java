/*
 * An empty class carrying no data, so only its type has meaning.
 */
package com.pelbevik.evrorel.domain.events;

public class EventFoundUpdate {
}
