/*
 * A class without properties, so only its type carries meaning.
 */
package com.pelbevik.evrorel.domain.events

class EventHomePageScrollChanged
