/*
 * Empty marker class with no fields, so it names no particular tab.
 */
package com.pelbevik.evrorel.domain.events

class EventHomePageTab
