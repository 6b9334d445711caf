/*
 * An empty class with no fields, so an instance signals by its type alone.
 */
package com.pelbevik.evrorel.domain.events

class EventHolux241StateChanged {
}
