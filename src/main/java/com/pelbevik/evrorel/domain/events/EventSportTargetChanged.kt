/*
 * Empty class whose instances carry no data; only their type conveys anything.
 */
package com.pelbevik.evrorel.domain.events

class EventSportTargetChanged
