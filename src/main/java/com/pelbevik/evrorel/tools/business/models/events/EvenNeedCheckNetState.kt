/*
 * Carries no data; only its type matters, and instances compare by identity.
 */
package com.pelbevik.evrorel.tools.business.models.events

class EvenNeedCheckNetState
