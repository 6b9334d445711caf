/*
 * Pairs a Long user id with a ChatMessage, both fixed at construction.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage

data class EventChatAtUser(
        val chatUid: Long,//发送的用户ID
        val message: ChatMessage
)
