/*
 * Holds a card id as a var, so changing it alters equality and hashCode.
 */
package com.pelbevik.evrorel.tools.business.models.events

data class EventBankUnBind(var cardId: Long)
