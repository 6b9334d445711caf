/*
 * Overwrites the receiver's fields in place with the values from msg, so code holding a reference
 * to the receiver sees the new values.
 */
package com.pelbevik.evrorel.tools.ui.views

import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage

fun BeidouMessage.copy(msg: BeidouMessage) {
    accuracy = msg.accuracy
    altitude = msg.altitude
    bytes = msg.bytes
    chatType = msg.chatType
    chatUid = msg.chatUid
    content = msg.content
    contentType = msg.contentType
    fromUserId = msg.fromUserId

    fromUserNickName = msg.fromUserNickName
    fromUserPhoneNum = msg.fromUserPhoneNum
    fromUserPicId = msg.fromUserPicId
    fromUserPicUrl = msg.fromUserPicUrl

    // id is copied too, so the receiver also takes on msg's identity field.
    id = msg.id
    isSend = msg.isSend
    isTimeSpilt = msg.isTimeSpilt
    latitude = msg.latitude
    longitude = msg.longitude
    msgStatus = msg.msgStatus
    msgType = msg.msgType
    myUserId = msg.myUserId
    posAddress = msg.posAddress
    posName = msg.posName
    readStatus = msg.readStatus
    toUid = msg.toUid
    utcTime = msg.utcTime
}
