/*
 * Wraps one ChatMessage; equality relies on that message's own equals.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage

data class EventChatListPicViewClicked(val chatMsg: ChatMessage)
