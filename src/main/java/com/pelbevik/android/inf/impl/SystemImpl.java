/*
 * Sends system-level packets over the shared socket connection: a heartbeat, the device's own
 * position and a batch of team positions. Each method builds a request, serializes it into a
 * LimitEndianByteBuf sized for it, and hands the bytes to the SocketManager singleton with the
 * header's sequence and the listener.
 */
package com.pelbevik.android.inf.impl;

import app.util.AppContext;

import android.location.Location;
import android.text.TextUtils;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.entity.output.S1Req;
import com.pelbevik.android.entity.output.U1Req;
import com.pelbevik.android.entity.output.U3Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

import java.util.List;

/**
 * 系统请求包 接口
 */
public abstract class SystemImpl extends BaseImpl {
    private SystemImpl() {
        throw new IllegalStateException("不要试图实例化本对象，无意义！请直接调用本类提供的静态方法！");
    }

    /***
     * 发送心跳包
     */
    public static void sendHeart(OnResultTListener l) {
        // The heartbeat uses a 44-byte buffer and passes the header's encode value to
        // objectToBuffer. It returns nothing, so the caller never receives its sequence.
        S1Req req = new S1Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(44);
        req.objectToBuffer(buffer, req.getHead().getEncode());
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
    }

    /***
     * 发送位置信息
     */
    public static short uploadPosition(Location loca, OnResultTListener l) {
        U1Req req = new U1Req();
        // 0 = GPS provider, 1 = any other provider
        byte source = 1;
        // The empty check runs first, so a null or empty provider keeps source 1. Any provider
        // name containing "gps" gives 0, while e.g. "network" stays 1.
        if (!TextUtils.isEmpty(loca.getProvider()) && loca.getProvider().contains("gps"))
            source = 0;
        // Altitude is narrowed from double to float, and the second argument is always 1.
        req.posInfo = new PosInfo(source, (byte) 1, loca.getLongitude(), loca.getLatitude(), (float) loca.getAltitude(), loca.getSpeed(), loca.getAccuracy(), loca.getTime());
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        // Logs the user id and the position after the packet has been handed to the socket.
        FloatLogUtil.e(AppContext.getContext(), "uploadPosition " + BusinessConst.getUserId() + "  " + req.posInfo.toString());
        return req.getHead().getSequence();
    }

    /**
     * 发送组队位置
     */
    public static short uploadTeamPosition(List<UserPosInfo> posInfosList, OnResultTListener l) {
        U3Req req = new U3Req(posInfosList);
        // Allows 38 bytes per entry on top of 1048, e.g. 5 entries give 1238 and an empty list
        // gives 1048.
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(posInfosList.size() * 38 + 1048);
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }
}
