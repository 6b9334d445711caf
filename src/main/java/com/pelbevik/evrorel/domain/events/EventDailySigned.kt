/*
 * A class with no properties, so each instance carries only its type.
 */
package com.pelbevik.evrorel.domain.events

class EventDailySigned
