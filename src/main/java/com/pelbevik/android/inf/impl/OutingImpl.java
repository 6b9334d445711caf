/*
 * Sends outing (group activity) requests over the shared socket connection. Each static method
 * creates the matching request object and sets its public fields. It then serializes the request
 * into a fixed 1048-byte LimitEndianByteBuf and passes the bytes to the SocketManager singleton
 * with the header's sequence and the listener. It returns that sequence so the caller can match
 * the result. Unlike MessageImpl, no capacity is added here for strings, arrays or comments. The
 * fields must be set before objectToBuffer runs, since serialization reads them at that moment.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.OutingApplyInfo;
import com.pelbevik.android.entity.output.outing.O11Req;
import com.pelbevik.android.entity.output.outing.O15Req;
import com.pelbevik.android.entity.output.outing.O19Req;
import com.pelbevik.android.entity.output.outing.O25Req;
import com.pelbevik.android.entity.output.outing.O27Req;
import com.pelbevik.android.entity.output.outing.O31Req;
import com.pelbevik.android.entity.output.outing.O35Req;
import com.pelbevik.android.entity.output.outing.O41Req;
import com.pelbevik.android.entity.output.outing.O45Req;
import com.pelbevik.android.entity.output.outing.O49Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

/**
 * 活动组局
 */
public abstract class OutingImpl extends BaseImpl {
    /**
     * Throws even when reached by reflection, so the class is used only through its static
     * methods.
     */
    private OutingImpl() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    /**
     * 添加活动评论
     */
    public static short publishOutingComment(long outingId, CommentInfo commentInfo, OnResultTListener l) {
        // An O35Req carries the outing id and the comment being published.
        O35Req req = new O35Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.commentInfo = commentInfo;
        // Serialization comes after the field assignments above; moving it earlier would encode
        // the request before its fields are set.
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 请求加入活动
     */
    public static short requestJoinOuting(long outingId, OutingApplyInfo outingApplyInfo, OnResultTListener l) {
        // An O11Req carries the outing id and the applicant's details.
        O11Req req = new O11Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.outingApplyInfo = outingApplyInfo;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 处理加入活动请求
     */
    public static short handleJoinOutingRequest(byte accept, String ordernum, String text, OnResultTListener l) {
        // No outing id is sent here; the request being handled is named by ordernum, together with
        // the accept byte and a text.
        O15Req req = new O15Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.accept = accept;
        req.ordernum = ordernum;
        req.text = text;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 邀请其他人参加活动
     */
    public static short inviteOtherJoinOuting(long outingId, long[] userIds, OnResultTListener l) {
        // The capacity stays at 1048 bytes however many user ids are in the array.
        O19Req req = new O19Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.userIds = userIds;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 发送上报记录
     */
    public static short reportCheck(long outingId, byte accept, String text, OnResultTListener l) {
        // An O31Req carries the outing id, an accept byte and a text.
        O31Req req = new O31Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.accept = accept;
        req.text = text;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 取消活动
     */
    public static short cancelOuting(long outingId, byte type, OnResultTListener l) {
        // An O41Req carries the outing id and a type byte.
        O41Req req = new O41Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.type = type;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }
    /**
     * 修改活动成员权限
     */
    public static short alterOutingMemberJurisdiction(long outingId, long userId, byte jurisdiction, OnResultTListener l) {
        // An O45Req carries the outing id, the target user and the new jurisdiction byte.
        O45Req req = new O45Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.userId = userId;
        req.jurisdiction = jurisdiction;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }
    /**
     * 移除活动成员
     */
    public static short removeOtherMember(long outingId, long userId, OnResultTListener l) {
        // An O27Req names both the outing and the member to remove.
        O27Req req = new O27Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.userId = userId;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 退出活动
     */
    public static short quitOther(long outingId, OnResultTListener l) {
        // Only the outing id is set; no user id is sent with this request.
        O25Req req = new O25Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }


    /**
     * 发送修改活动提醒
     */
    public static short sendOutingAlterInform(long outingId, String content, OnResultTListener l) {
        // An O49Req carries the outing id and the notice content.
        O49Req req = new O49Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.outingId = outingId;
        req.content = content;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }
}
