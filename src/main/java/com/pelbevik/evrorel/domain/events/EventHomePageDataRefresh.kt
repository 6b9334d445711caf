/*
 * Empty marker class with no fields; its type alone is the whole message.
 */
package com.pelbevik.evrorel.domain.events

class EventHomePageDataRefresh
