/*
 * Holds a Long line id and an isRecommendation flag, both read-only.
 */
package com.pelbevik.evrorel.domain.events

class EventLineEvaluationSuccess(val lineId: Long, val isRecommendation: Boolean)
