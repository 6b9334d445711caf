package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.output.F11Req;
import com.pelbevik.android.entity.output.F15Req;
import com.pelbevik.android.entity.output.F21Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

public abstract class FriendImpl extends BaseImpl {

    /** 禁止试图实例化本对象 */
    private FriendImpl() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    /**
     * 处理添加好友请求
     *
     * @param accept   是否接受
     * @param orderNum 请求单号
     * @param text     添加好友的说明
     * @param listener 监听
     * @return short 序列号
     */
    public static short handleAddFriendRequest(byte accept, String orderNum, String text,
                                               OnResultTListener listener) {
        // Each call builds a fresh request and its own 1048-byte buffer, so calls share no state.
        F15Req req = new F15Req();
        // 构造消息缓存
        LimitEndianByteBuf buf = new LimitEndianByteBuf(1048);
        // 设置参数
        req.accept = accept;
        req.orderNum = orderNum;
        req.text = text;
        // Set all fields before this call, because objectToBuffer serializes them into buf.
        req.objectToBuffer(buf);
        // Read the sequence only after serialization. It is returned so the caller can match the
        // asynchronous reply.
        short sequ = req.getHead().getSequence();
        SocketManager.getInstance().send(sequ, buf, listener);
        return sequ;
    }


    /**
     * 请求添加关注
     *
     * @param friendId 好友id
     * @param listener 监听
     * @return short 序列号
     */
    public static short requestAddFollow(long friendId, OnResultTListener listener) {
        F21Req req = new F21Req();
        // 构造消息缓存
        LimitEndianByteBuf buf = new LimitEndianByteBuf(1048);
        // 设置参数
        req.friendId = friendId;
        // Same order as handleAddFriendRequest: set the fields, serialize, then read the sequence
        // and send.
        req.objectToBuffer(buf);
        short sequ = req.getHead().getSequence();
        SocketManager.getInstance().send(sequ, buf, listener);
        return sequ;
    }


    /**
     * 请求添加好友
     *
     * @param friendId 好友id
     * @param type     类型
     * @param text     请求添加好友的说明
     * @param listener 监听
     * @return short 序列号
     */
    public static short requestAddFriend(long friendId, byte type, String text,
                                         OnResultTListener listener) {
        F11Req req = new F11Req();
        // 构造消息缓存
        LimitEndianByteBuf buf = new LimitEndianByteBuf(1048);
        // 设置参数
        req.friendId = friendId;
        req.type = type;
        req.text = text;
        // The text is set before serialization; setting it after this line would not reach buf.
        req.objectToBuffer(buf);
        short sequ = req.getHead().getSequence();
        SocketManager.getInstance().send(sequ, buf, listener);
        return sequ;
    }
}
