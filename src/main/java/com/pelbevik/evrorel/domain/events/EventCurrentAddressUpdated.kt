/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.pelbevik.evrorel.domain.events

class EventCurrentAddressUpdated
