/*
 * Encodes chat-style messages and sends them over the shared socket connection. Each send method
 * builds a MessageHeader from the target id and type, the current user id from BusinessConst, a
 * one-byte message type code and the caller's unique id. It wraps a type-specific message in an
 * M1Req and serializes that into a LimitEndianByteBuf. The bytes go to the SocketManager singleton
 * together with the header's sequence and the listener. The method then returns that same
 * sequence. Buffer capacity starts at 1048 bytes, and some methods add the byte length of their
 * variable-length strings.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.CaptainCommandMessage;
import com.pelbevik.android.entity.input.FileMessage;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.entity.input.InterestPointMessage;
import com.pelbevik.android.entity.input.M2Res;
import com.pelbevik.android.entity.input.OutingMessage;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.PosMessage;
import com.pelbevik.android.entity.input.ShareDynamicMessage;
import com.pelbevik.android.entity.input.ShareMessage;
import com.pelbevik.android.entity.input.ShareTrackMessage;
import com.pelbevik.android.entity.input.ShareUrlMessage;
import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.TxtMessage;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.entity.output.M1Req;
import com.pelbevik.android.entity.output.MessageHeader;
import com.pelbevik.android.entity.output.ShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 消息接收/发送相关接口
 */
public abstract class MessageImpl extends BaseImpl {
    /**
     * Throws even when reached by reflection, so the class is used only through its static send
     * methods.
     */
    private MessageImpl() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    /**
     * 发送 队长命令
     */
    public static short sendCaptainCommand(long targetId, byte targetType, TeamLeaderCommand teamLeaderCommand, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 6 marks a captain command; each send method in this class passes a different
        // code in this position.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 6, messageUniqueId);
        M1Req m1Req = new M1Req(new CaptainCommandMessage(head, teamLeaderCommand));
        // Fixed capacity of 1048 bytes; nothing is added for the size of the command.
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        m1Req.objectToBuffer(buffer);
        // The sequence comes from the M1Req's header and is passed with the buffer and listener.
        // The method returns the same value, so the caller holds the key that was given to send.
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 文件件
     */
    public static short sendFile(long targetId, byte targetType, FileInfo fileinfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 4 marks a file message; the capacity stays at the fixed 1048 bytes whatever
        // the file info holds.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 4, messageUniqueId);
        M1Req m1Req = new M1Req(new FileMessage(head, fileinfo));
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 兴趣点
     */
    public static short sendInterestPoint(long targetId, byte targetType, InterestPoint interestPointinfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 2, messageUniqueId);
        M1Req m1Req = new M1Req(new InterestPointMessage(head, interestPointinfo));
        // Capacity grows by the interest point's own byte count, e.g. a point reporting 200 bytes
        // gets a 1248-byte buffer.
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048 + interestPointinfo.getByteCount());
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 活动
     */
    public static short sendOuting(long targetId, byte targetType, OutingShareInfo posInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 5 marks an outing message.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 5, messageUniqueId);
        M1Req m1Req = new M1Req(new OutingMessage(head, posInfo));
        // getBytes() here uses the platform default charset. A null field adds nothing, e.g.
        // outingName "Ride" with a null destination gives 1048 + 4 = 1052.
        int size = 1048;
        if (posInfo.outingName != null) {
            size = size + posInfo.outingName.getBytes().length;
        }
        if (posInfo.destination != null) {
            size = size + posInfo.destination.getBytes().length;
        }
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(size);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 位置
     */
    public static short sendPos(long targetId, byte targetType, PosInfo posInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 1 marks a position message, sent in the fixed 1048-byte buffer.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 1, messageUniqueId);
        M1Req m1Req = new M1Req(new PosMessage(head, posInfo));
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 分享的动态
     */
    public static short sendShareDynamic(long targetId, byte targetType, DynamicShareInfo dynamicShareInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 7 marks a shared dynamic; only extInfo adds to the capacity.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 7, messageUniqueId);
        M1Req m1Req = new M1Req(new ShareDynamicMessage(head, dynamicShareInfo));
        int size = 1048;
        if (dynamicShareInfo.extInfo != null) {
            size = size + dynamicShareInfo.extInfo.getBytes().length;
        }
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(size);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 分享信息
     */
    public static short sendShareInfo(long targetId, byte targetType, ShareInfo shareInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 3 marks share info; only the description's byte length is added to the
        // capacity.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 3, messageUniqueId);
        M1Req m1Req = new M1Req(new ShareMessage(head, shareInfo));
        int size = 1048;
        if (shareInfo.description != null) {
            size = size + shareInfo.description.getBytes().length;
        }
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(size);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 轨迹
     */
    public static short sendShareTrack(long targetId, byte targetType, TrackShareInfo trackInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 8 marks a shared track, sent in the fixed 1048-byte buffer.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 8, messageUniqueId);
        M1Req m1Req = new M1Req(new ShareTrackMessage(head, trackInfo));
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 分享链接
     */
    public static short sendShareUrl(long targetId, byte targetType, ShareUrlInfo shareUrlInfo, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 13 marks a shared link. Both description and title add their byte lengths,
        // e.g. a 10-byte title and a null description give 1058.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 13, messageUniqueId);
        M1Req m1Req = new M1Req(new ShareUrlMessage(head, shareUrlInfo));
        int size = 1048;
        if (shareUrlInfo.description != null) {
            size = size + shareUrlInfo.description.getBytes().length;
        }
        if (shareUrlInfo.title != null) {
            size = size + shareUrlInfo.title.getBytes().length;
        }
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(size);
        m1Req.objectToBuffer(buffer);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

    /**
     * 发送 文本消息
     */
    public static short sendText(long targetId, byte targetType, String txt, long messageUniqueId, OnResultTListener<M2Res> l) {
        // Type code 0 marks a plain text message.
        MessageHeader head = new MessageHeader(targetId, targetType, BusinessConst.getUserId(), (byte) 0, messageUniqueId);
        M1Req m1Req = new M1Req(new TxtMessage(head, txt));
        int size = 1048;
        // The text is measured in UTF-8, e.g. "hi" gives 1050, and each CJK character counts as 3
        // bytes. If the encoding lookup throws, the size stays at 1048.
        try {
            if (txt != null)
                size = size + txt.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(size);
        m1Req.objectToBuffer(buffer);
        // The text is logged at error level before it is handed to the socket.
        LogUtil.e("chat发送到后端：" + txt);
        SocketManager.getInstance().send(m1Req.getHead().getSequence(), buffer, l);
        return m1Req.getHead().getSequence();
    }

}
