/*
 * Empty marker class with no fields, so it carries no scroll position or offset.
 */
package com.pelbevik.evrorel.domain.events

class EventHomePageScroll
