/*
 * Base for chat messages: a MessageHeader followed by a body whose layout each subclass defines
 * through bufferToBody and bodyToBuffer. The static bufferToObject reads the header, picks a
 * subclass by the header's msgType and lets it read the rest. objectToBuffer writes header then
 * body in the same order. The class also holds the numeric codes for chat, message and file types
 * and a label lookup for some file types.
 */
package com.pelbevik.android.entity.output;

import com.pelbevik.android.entity.input.CaptainCommandMessage;
import com.pelbevik.android.entity.input.FileMessage;
import com.pelbevik.android.entity.input.InterestPointMessage;
import com.pelbevik.android.entity.input.OutingMessage;
import com.pelbevik.android.entity.input.PosMessage;
import com.pelbevik.android.entity.input.ShareDynamicMessage;
import com.pelbevik.android.entity.input.ShareMessage;
import com.pelbevik.android.entity.input.ShareTrackMessage;
import com.pelbevik.android.entity.input.ShareUrlMessage;
import com.pelbevik.android.entity.input.SystemRemindMessage;
import com.pelbevik.android.entity.input.TxtMessage;
import com.pelbevik.android.entity.po.StringEncode;

import io.netty.buffer.ByteBuf;

public abstract class BaseMessage implements IOutput {
    /**
     * Must be set before objectToBuffer, since encoding begins by writing this header.
     */
    public MessageHeader messageHeader;

    /**
     * Codes for MessageHeader.chatType; fields in an annotation type are implicit constants, so
     * they read as ChatType.Zteam and so on.
     */
    public @interface ChatType {
        int Person = 0;// 表示 私聊
        int Zteam = 1;// 群聊id
        int BeiDouPerson = 2;// 北斗私聊
    }

    public @interface ChatMsgType {

    }

    /**
     * Values of MessageHeader.msgType that bufferToObject dispatches on; the codes are not
     * contiguous, jumping from 9 to 13 and then 20, 21, 22.
     */
    public static final int MsgTypeText = 0;
    public static final int MsgTypeLocation = 1;
    public static final int MsgTypeInterestPoint = 2;
    public static final int MsgTypeShare = 3;
    public static final int MsgTypeFile = 4;
    public static final int MsgTypeOuting = 5;
    public static final int MsgTypeCaptainCommand = 6;
    public static final int MsgTypeShareDynamic = 7;
    public static final int MsgTypeShareTrack = 8;
    public static final int MsgTypeLocalTextTip = 9;//本地文字
    public static final int MsgTypeShareUrl = 13; // 员吧平台分享url类型
    public static final int MsgTypeSms = 22; // 短信类型
    public static final int MsgTypeBeidouMsg = 20;// 北斗部标消息
    public static final int MsgTypeNetMail = 21;// 网络邮件

    public @interface FileType {

    }

    /**
     * File type codes matching FileInfo.fileType; FileTypeUnknown is -1 and sits between 2 and 3
     * in declaration only.
     */
    public static final int FileTypePic = 0;
    public static final int FileTypeSound = 1;
    public static final int FileTypeVideo = 2;
    public static final int FileTypeUnknown = -1;
    public static final int FileTypeTrack = 3;
    public static final int FileTypeScrawl = 4;
    public static final int FileTypeAnimEmoticon = 5;//动画表情

    /**
     * Returns null when msgType matches no branch, for example MsgTypeSms 22, MsgTypeBeidouMsg 20
     * or MsgTypeNetMail 21; then only the header bytes have been consumed from the buffer.
     */
    public static BaseMessage bufferToObject(ByteBuf buffer, StringEncode encode) {
        BaseMessage obj =null;
        MessageHeader head = new MessageHeader();
        // The header is read first because its msgType chooses which subclass reads the body.
        head.bufferToObject(buffer,encode);
        byte type = head.msgType;
        if (type == MsgTypeText) {
            obj = new TxtMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeLocation) {
            obj = new PosMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeInterestPoint) {
            obj = new InterestPointMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeShare) {
            obj = new ShareMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeFile) {
            obj = new FileMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeOuting) {
            obj = new OutingMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeCaptainCommand) {
            obj = new CaptainCommandMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeShareTrack) {// 轨迹分享
            obj = new ShareTrackMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeShareDynamic) {// 动态
            obj = new ShareDynamicMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if (type == MsgTypeShareUrl) {// url
            obj = new ShareUrlMessage(head);
            obj.bufferToBody(buffer,encode);
        } else if(type == MsgTypeLocalTextTip){//系统提醒信息

            obj = new SystemRemindMessage(head);
            obj.bufferToBody(buffer,encode);
        }
        return obj;
    }

    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
        messageHeader.objectToBuffer(buffer,encode);
        bodyToBuffer(buffer,encode);
    }

    public abstract void bufferToBody(ByteBuf buffer, StringEncode encode);

    public abstract void bodyToBuffer(ByteBuf buffer, StringEncode encode);

    /**
     * Returns a label for photo, sound, video and track, and null for any other code, including
     * scrawl 4, animated emoticon 5 and unknown -1.
     */
    public static String getFileTypeStr(int type) {
        String batch = null;
        switch (type) {
            case FileTypePic:
                batch = "照片";
                break;
            case FileTypeSound:
                batch = "音频";
                break;
            case FileTypeVideo:
                batch = "视频";
                break;
            case FileTypeTrack:
                batch = "轨迹";
                break;
        }
        return batch;
    }

}
