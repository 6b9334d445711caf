/*
 * Chat message header of receiver uid, chat type byte, sender uid, message type byte and UTC time
 * in milliseconds, written and read in the same order. The full constructor and bufferToObject
 * both replace a time of 0 with the current clock; the no-argument constructor leaves it 0.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.IInput;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public class MessageHeader implements IOutput, IInput {
    public long toUid;    //接收用户UID
    public byte chatType; //聊天类型 0-普通聊天 1-群聊 2-北斗私聊',
    public long fromUid;	//发送用户UID
    public byte msgType;	//消息类型 a)文本消息‎=0 b)位置消息‎=1 c)兴趣点分享‎=2 d)个人名片分享(盟友、陌生人名片)‎=3 e)文件消息‎=4 f)外出请求‎=5 g)集合号令‎=6
    public long messageUtcTime; //消息UTC时间

    public MessageHeader() {
    }

    public MessageHeader(long toUid, byte chatType, long fromUid, byte msgType, long messageUtcTime) {
        this.toUid = toUid;
        this.chatType = chatType;
        this.fromUid = fromUid;
        this.msgType = msgType;
        // Passing 0 stamps the construction time; any nonzero value is kept as given.
        this.messageUtcTime = messageUtcTime == 0 ? System.currentTimeMillis() : messageUtcTime;
    }

    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        this.toUid = buffer.readLong();
        this.chatType = buffer.readByte();
        this.fromUid = buffer.readLong();
        this.msgType = buffer.readByte();
        this.messageUtcTime = buffer.readLong();
        if (messageUtcTime == 0) // 没有时间时取当前时间
            messageUtcTime = System.currentTimeMillis();

    }

    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
        // 8 + 1 + 8 + 1 + 8 = 26 bytes, matching the reads in bufferToObject.
        buffer.writeLong(toUid);
        buffer.writeByte(chatType);
        buffer.writeLong(fromUid);
        buffer.writeByte(msgType);
        buffer.writeLong(messageUtcTime);
    }

}
