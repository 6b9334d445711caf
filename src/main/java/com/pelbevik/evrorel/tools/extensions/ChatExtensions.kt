/*
 * Overwrites a chat message in place with every listed field of an updated one. Lists holding the
 * original object therefore show the new values after a refresh without swapping items.
 */
package com.pelbevik.evrorel.tools.extensions

import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage

/** 用更新后的消息改写列表中的这条消息 */
fun ChatMessage.copyFrom(other: ChatMessage) {
    // The id is copied as well, so the target takes on the other message's identity.
    id = other.id
    utcTime = other.utcTime
    myUserId = other.myUserId
    msgType = other.msgType
    fromUserId = other.fromUserId
    fromUserNickName = other.fromUserNickName
    fromUserPicId = other.fromUserPicId
    sendOrReceive = other.sendOrReceive
    msgStatus = other.msgStatus
    chatType = other.chatType
    chatUid = other.chatUid
    toUid = other.toUid
    fileStatus = other.fileStatus
    filePath = other.filePath
    bodyJsonString = other.bodyJsonString
    extraInfo = other.extraInfo
    msgSource = other.msgSource
    readStatus = other.readStatus
    isTimeSpilt = other.isTimeSpilt
}
